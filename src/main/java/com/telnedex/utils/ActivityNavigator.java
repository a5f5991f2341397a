/*
 * Central place for screen changes: a lazily created single instance whose methods launch a given
 * activity from the caller. start replaces the caller by finishing it, while startWithoutFinish
 * leaves the caller beneath the new screen. Some methods also override the transition animation.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Intent;

import com.telnedex.Activities.AboutUsActivity;
import com.telnedex.Activities.GameActivity;
import com.telnedex.Activities.InstructionsActivity;
import com.telnedex.Activities.LevelSelectionActivity;
import com.telnedex.Activities.MainMenuActivity;
import com.telnedex.Activities.R;
import com.telnedex.Activities.ScoreBoardActivity;
import com.telnedex.Activities.StageSelectionActivity;
import com.telnedex.game2048.Game2048Activity;

public class ActivityNavigator {

    private static ActivityNavigator activityNavigator;

    /**
     * Created on the first call and reused afterwards; the class keeps no instance state.
     */
    public static ActivityNavigator getInstance() {
        if (activityNavigator == null) activityNavigator = new ActivityNavigator();
        return activityNavigator;
    }

    private void start(Activity activity, Class<?> cls) {
        // The Intent is built from the application context, and the caller is finished right after
        // launching so it leaves the back stack.
        activity.startActivity(new Intent(activity.getApplicationContext(), cls));
        activity.finish();
    }

    private void startWithoutFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity.getApplicationContext(), cls));
        // The caller is not finished and stays beneath the new screen; the slide_in_right /
        // slide_out_left pair is applied here.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void ScoreBoard(Activity activity){
        start(activity, ScoreBoardActivity.class);
    }

    public void aboutUs(Activity activity) {
        start(activity, AboutUsActivity.class);
        // The transition override follows start, so it applies to this switch along with the
        // caller's finish.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void game2048(Activity activity) {
        startWithoutFinish(activity, Game2048Activity.class);
    }

    public void gameActivity(Activity activity) {
        start(activity, GameActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same steps as start without a transition override, so GameActivity is relaunched with the
     * default animation.
     */
    public void gameActivityRefresh(Activity activity) {
        Intent i = new Intent(activity.getApplicationContext(), GameActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    public void home(Activity activity) {
        start(activity, MainMenuActivity.class);
    }

    public void howToPlay(Activity activity) {
        start(activity, InstructionsActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void levelSelection(Activity activity) {
        start(activity, LevelSelectionActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void stageSelection(Activity activity) {
        start(activity, StageSelectionActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void stageSelectionBack(Activity activity) {
        start(activity, StageSelectionActivity.class);
        // Uses the reverse pair, slide_in_left / slide_out_right, unlike stageSelection.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
