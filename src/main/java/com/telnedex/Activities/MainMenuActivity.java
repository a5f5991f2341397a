/*
 * Builds the app's main menu screen in code and sends each tap to another screen or action.
 * onCreate runs the setup in a fixed order. setGlobalVariables fills the shared helpers and the
 * mode dialog. designLayout then builds the view tree and assigns the button fields, and
 * addOnClickForOptions attaches listeners to those fields. Only after that does the finished
 * RelativeLayout become the content view. A resume button is created, added first among the menu
 * buttons and wired only while GameState reports a running game. The footer holds settings, sound,
 * score board, Facebook and Twitter buttons.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.customViews.dialog.DialogGameModeSelection;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.FacebookHelper;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameState;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;
import com.telnedex.utils.TweetHelper;
import com.telnedex.utils.VersionController;

public class MainMenuActivity extends Activity {

    /**
     * Menu buttons are created in designLayout and read in addOnClickForOptions, so they stay null
     * until designLayout has run.
     */
    private Button newGame;
    private Button howToPlay;
    private Button aboutUs;
    /**
     * Stays null when no game is running; each use is guarded by the same GameState check.
     */
    private Button resumeGame;
    private ButtonFactory buttonFactory;
    private TextViewFactory textViewFactory;
    private Dimension dimension;
    /**
     * Holds this activity and is passed as the Context to the factories and helpers.
     */
    private Activity activity;
    /**
     * Root view built by designLayout, then passed to setContentView and to the ad banner helper.
     */
    private RelativeLayout relativeLayout;
    /**
     * Kept as a field so toggleSoundSetting can swap its icon after the footer is built.
     */
    private Button sound;
    private Button game2048;



    /**
     * One listener serves all four menu buttons and dispatches on the ids that designLayout gave
     * them. It must be called after designLayout, or the button fields are still null.
     */
    private void addOnClickForOptions() {
        View.OnClickListener onClickListener = v -> {
            // The click sound plays for every menu button before its branch runs.
            SoundControl.getInstance().click(activity);
            int id = v.getId();
            if (id == R.id.newGame_id) {
                ActivityNavigator.getInstance().stageSelection(this);
            } else if (id == R.id.instructions_id) {
                ActivityNavigator.getInstance().howToPlay(this);
            } else if (id == R.id.aboutUs_id) {
                FabricUserActions.actionAboutUsClicked(activity);
                ActivityNavigator.getInstance().aboutUs(this);
            } else if (id == R.id.resumeGame_id) {
                FabricUserActions.actionResumeGameClicked(activity);
                // The game level is set up from this context before the game activity is opened.
                GameLevel.getInstance().setGameStageGeneral(this);
                ActivityNavigator.getInstance().gameActivity(this);
            }
        };
        newGame.setOnClickListener(onClickListener);
        howToPlay.setOnClickListener(onClickListener);
        aboutUs.setOnClickListener(onClickListener);
        // resumeGame exists only when this check passes, which mirrors the check in designLayout.
        if(new GameState(this).isGameRunning()){
            resumeGame.setOnClickListener(onClickListener);
        }
    }

    private void designLayout() {
        LinearLayout linearLayout = Global.getBackgroundLayout(activity);
        linearLayout.setGravity(Gravity.TOP);
        linearLayout.setPadding(0, 0, 0, 0);

        View header = HeaderFactory.getInstance().getHeaderWithStarClose(this);
        // A fixed id lets the body and the 2048 panel be placed BELOW the header with
        // RelativeLayout rules.
        header.setId(R.id.id1);
        LinearLayout footer = getFooter();

        TextView title = textViewFactory.getTitleTextView(activity);
        // Puts a gap of a third of the disk height between the title and the first button.
        title.setPadding(0, 0, 0, dimension.getDISK_HEIGHT() / 3);

        LinearLayout menuLayout = Global.getLinearRow(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        menuLayout.setPadding(0, 0, 0, 0);
        menuLayout.setId(R.id.id4);

        // the resume button, when shown, takes the first menu position
        int i = 1;
        if( new GameState(this).isGameRunning()) {
            resumeGame = buttonFactory.getMenuButton(activity, i);
            resumeGame.setId(R.id.resumeGame_id);
            resumeGame.setText(R.string.resume);
            i++;
        }

        // Side panel for the 2048 game, anchored below the header at the right edge.
        LinearLayout linearLayout2048 = Global.getLinearRow(activity);
        linearLayout2048.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        linearLayout2048.setOrientation(LinearLayout.VERTICAL);
        // Top and right padding equal one menu button height, and the button is a square of twice
        // that height. For example, a 60 px height gives 60 px padding, a 120x120 button and a 12
        // px gap under the caption.
        linearLayout2048.setPadding(0, dimension.getMenuButtonHeight(), dimension.getMenuButtonHeight(), 0);
        TextView play2048 = textViewFactory.getMenuTextView(activity);
        play2048.setPadding(0, 0, 0, dimension.getMenuButtonHeight()/5);
        play2048.setText(R.string.play_2048);
        game2048 = buttonFactory.getSettingsButton(activity);
        game2048.setBackgroundResource(R.drawable.game_2048_button);
        game2048.setId(R.id.game_2048_id);
        game2048.setLayoutParams(new LinearLayout.LayoutParams(dimension.getMenuButtonHeight()*2, dimension.getMenuButtonHeight()*2));
        linearLayout2048.addView(play2048);
        linearLayout2048.addView(game2048);
        // This button has its own listener rather than the shared one, so it logs no action and
        // plays no click sound.
        game2048.setOnClickListener((v)->{
            ActivityNavigator.getInstance().game2048(this);
        });

        newGame = buttonFactory.getMenuButton(activity, i);
        newGame.setId(R.id.newGame_id);
        newGame.setText(R.string.play);

        howToPlay = buttonFactory.getMenuButton(activity, i + 1);
        howToPlay.setId(R.id.instructions_id);
        howToPlay.setText(R.string.instructions);

        aboutUs = buttonFactory.getMenuButton(activity, i + 2);
        aboutUs.setId(R.id.aboutUs_id);
        aboutUs.setText(R.string.about_us);
        menuLayout.addView(title);

        // Added right after the title so it takes the first menu slot, matching index 1.
        if( new GameState(this).isGameRunning()) {
            menuLayout.addView(resumeGame);
        }
        menuLayout.addView(newGame);
        menuLayout.addView(howToPlay);
        menuLayout.addView(aboutUs);
        menuLayout.addView(footer);

        // The header sits at the top and the full-width menu sits under it. The 2048 panel is
        // added last, so it is drawn over the menu wherever the two overlap on the right.
        relativeLayout = Global.getBackgroundLayout2(activity);
        RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams bodyParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyParam.addRule(RelativeLayout.BELOW, header.getId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, header.getId());
        relativeLayout.addView(header, headerParam);
        relativeLayout.addView(menuLayout, bodyParam);
        relativeLayout.addView(linearLayout2048, params);

    }

    /**
     * Builds two side-by-side groups, each half the screen width. The first holds the social
     * buttons, pushed to the start with a disk-height inset. The second holds settings, sound and
     * score board, pushed to the end with the same inset.
     */
    private LinearLayout getFooter() {
        LinearLayout footer = Global.getLinearRow(activity);
        footer.setPadding(0, dimension.getDISK_HEIGHT() / 4, 0, 0);
        footer.setGravity(Gravity.START);

        LinearLayout linearLayout = Global.getLinearRow(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.END);
        linearLayout.setPadding(0, 0, dimension.getDISK_HEIGHT(), 0);

        LinearLayout linearLayout1 = Global.getLinearRow(activity);
        linearLayout1.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setGravity(Gravity.START);
        linearLayout1.setPadding(dimension.getDISK_HEIGHT(), 0, 0, 0);


        // The Facebook and Twitter views reuse the score board and settings button factory methods
        // and only replace the background image.
        View settings = buttonFactory.getSettingsButton(activity);
        sound = buttonFactory.getSoundButton(activity);
        View score = buttonFactory.getScoreBoardButton(activity);
        View facebook = buttonFactory.getScoreBoardButton(activity);
        facebook.setBackgroundResource(R.drawable.facebook);
        View twitter = buttonFactory.getSettingsButton(activity);
        twitter.setBackgroundResource(R.drawable.twitter);

        // Each icon gets its own wrapper row so it can be spaced 6 dp apart. The inner groups pad
        // on the left, and the social ones pad on the right.
        LinearLayout settingsRow = Global.getLinearRow(activity);
        settingsRow.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        // dipToPixels turns 6 dp into pixels, and the int cast truncates the result. At density
        // 2.0 this gives 12 px.
        settingsRow.setPadding((int) ScaleConversion.dipToPixels(activity, 6), 0, 0, 0);
        LinearLayout soundRow = Global.getLinearRow(activity);
        soundRow.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        soundRow.setPadding((int) ScaleConversion.dipToPixels(activity, 6), 0, 0, 0);
        LinearLayout scoreBoardRow = Global.getLinearRow(activity);
        scoreBoardRow.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        scoreBoardRow.setPadding((int) ScaleConversion.dipToPixels(activity, 6), 0, 0, 0);
        LinearLayout facebookRow = Global.getLinearRow(activity);
        facebookRow.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        facebookRow.setPadding(0, 0, (int) ScaleConversion.dipToPixels(activity, 6), 0);
        LinearLayout twitterRow = Global.getLinearRow(activity);
        twitterRow.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        twitterRow.setPadding(0, 0, (int) ScaleConversion.dipToPixels(activity, 6), 0);
        settingsRow.addView(settings);
        soundRow.addView(sound);
        scoreBoardRow.addView(score);
        facebookRow.addView(facebook);
        twitterRow.addView(twitter);

        linearLayout.addView(settingsRow);
        linearLayout.addView(soundRow);
        linearLayout.addView(scoreBoardRow);
        linearLayout1.addView(facebookRow);
        linearLayout1.addView(twitterRow);

        // Shows the mode selection dialog created in setGlobalVariables, after logging the action
        // and playing the click sound.
        settings.setOnClickListener((e) -> {
            FabricUserActions.actionSettingsClicked(activity, "Menu");
            SoundControl.getInstance().click(activity);
            dialogGameModeSelection.show();
        });
        sound.setOnClickListener((event) -> {
            toggleSoundSetting();
        });
        // Logs the action and plays the click sound before opening the score board screen.
        score.setOnClickListener((event) -> {
            FabricUserActions.actionScoreBoardClicked(activity);
            SoundControl.getInstance().click(activity);
            ActivityNavigator.getInstance().ScoreBoard(this);
        });
        // Both social buttons log an action and open the matching page, with no click sound.
        facebook.setOnClickListener(view -> {
            FabricUserActions.actionFacebookClicked(activity);
            FacebookHelper.getInstance().openFacebookPage(this);
        });
        twitter.setOnClickListener(view -> {
            FabricUserActions.actionTwitterClicked(activity);
            TweetHelper.getInstance().openTweeterPage(this);
        });
        footer.addView(linearLayout1);
        footer.addView(linearLayout);

        return footer;
    }

    /**
     * Must run before designLayout, which reads dimension, both factories and activity.
     */
    private void setGlobalVariables() {
        activity = MainMenuActivity.this;
        dimension = Dimension.getInstance(this);
        buttonFactory = ButtonFactory.getInstance();
        textViewFactory = TextViewFactory.getInstance();
        // The save override is empty, so this screen adds no work of its own when the dialog calls
        // save.
        dialogGameModeSelection = new DialogGameModeSelection(this) {
            @Override
            public void save() {

            }
        };
    }

    /**
     * Declared after the method that assigns it; Java field order does not affect this.
     */
    private DialogGameModeSelection dialogGameModeSelection;

    /**
     * Reads the current setting, sets the icon to the opposite state and then flips the stored
     * setting, so the icon always shows the state after the tap.
     */
    private void toggleSoundSetting() {
        if (SoundControl.getInstance().isSoundOn(this)) {
            sound.setBackgroundResource(R.drawable.volume_off_button);
            SoundControl.getInstance().setSoundOff(this);
        } else {
            sound.setBackgroundResource(R.drawable.volume_on_button);
            SoundControl.getInstance().setSoundOn(this);
        }
        // The click plays after the setting has changed.
        SoundControl.getInstance().click(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fabric, mobile ads and the version check are started before any views are built.
        Global.initialiseFabric(this);
        Global.initializeMobileAds(this);
        new VersionController(this).check();
        setGlobalVariables();
        designLayout();
        addOnClickForOptions();
        // The root is attached only once it is fully built and wired. The small ad is then added
        // to it.
        setContentView(relativeLayout);
        Global.addAddSmall(relativeLayout,this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity, and the event still reaches super so default handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onStart and onStop only call through to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
