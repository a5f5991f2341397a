/*
 * Stores and reads the beginner or expert setting as the long "GameMode" in the "MoveDisk"
 * preferences, with an unset value reading as beginner. Instances hold no data of their own, so
 * the public constructor and the shared getInstance copy behave the same.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.Activities.R;

public class GameMode {
    
    private static GameMode gameMode;
    private final int BEGINNER = 0;
    private final int EXPERT = 1;
    
    public GameMode() { }

    private int getGameMode(Activity activity) {
        return (int) activity.getSharedPreferences("MoveDisk", Context.MODE_PRIVATE).getLong("GameMode", BEGINNER);
    }

    public static GameMode getInstance() {
        if (gameMode == null) {
            gameMode = new GameMode();
        }
        return gameMode;
    }

    private void setGameMode(Activity activity, int mode) {
        SharedPreferences settings = activity.getSharedPreferences("MoveDisk",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = settings.edit();
        ed.putLong("GameMode", mode);
        ed.apply();
    }

    /**
     * In the second stage the stage name replaces the mode name.
     */
    public String getGameModeStr(Activity activity) {
        if (GameLevel.getInstance().isGameStage2(activity)) {
            return activity.getResources().getString(R.string.stage2_name);
        }

        if (isModeBeginner(activity)) {
            return activity.getResources().getString(R.string.beginner);
        } else {
            return activity.getResources().getString(R.string.expert);
        }
    }

    public boolean isModeBeginner(Activity activity) {
        return getGameMode(activity) == BEGINNER;
    }
    
    /**
     * GameHelper uses this to end a game when the move budget reaches zero.
     */
    boolean isModeExpert(Activity activity) {
        return getGameMode(activity) == EXPERT;
    }

    public void setModeBeginner(Activity activity) {
        setGameMode(activity, BEGINNER);
    }

    public void setModeExpert(Activity activity) {
        setGameMode(activity, EXPERT);
    }

}
