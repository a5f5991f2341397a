/*
 * Lazily created singleton that keeps one best score per game level in SharedPreferences. "best"
 * plus the level number is used as both the preferences file name and the key, so level 3 lives
 * under "best3". The current level comes from GameLevel.
 */
package com.telnedex.Model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.utils.GameLevel;

public class ScoreBoard {
    private static ScoreBoard scoreBoard;

    public static ScoreBoard getInstance() {
        if (scoreBoard == null) {
            scoreBoard = new ScoreBoard();
        }
        return scoreBoard;
    }

    private void setBestScore(Activity activity, int gameLevel, int bestScore) {
        String bestString = "best" + gameLevel;
        final SharedPreferences pref = activity.getSharedPreferences(bestString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(bestString, bestScore);
        editor.apply();
    }

    public int getBestScore(Activity activity, int gameLevel) {
        String bestString = "best" + gameLevel;
        final SharedPreferences pref = activity.getSharedPreferences(bestString, Context.MODE_PRIVATE);
        // Returns 0 for a level with no saved score.
        return pref.getInt(bestString, 0);
    }

    public int getCurrentLevelBestScore(Activity activity) {
        int currentLevel = GameLevel.getInstance().getGameLevel(activity);
        return getInstance().getBestScore(activity, currentLevel);
    }

    public int getCurrentLevelIdealMoves(Activity activity) {
        int currentLevel = GameLevel.getInstance().getGameLevel(activity);
        // Computes 2^level - 1 as a double and truncates it: level 3 gives 7, and level 10 gives
        // 1023.
        return (int) (Math.pow(2, currentLevel) - 1);
    }

    public void setCurrentLevelBestScore(Activity activity, int bestScore) {
        // Writes only while GameLevel reports the general stage, so challenge-stage scores are
        // never stored. The value is written as given, with no comparison against the saved best.
        if (GameLevel.getInstance().isGameStageGeneral(activity)) {
            int currentLevel = GameLevel.getInstance().getGameLevel(activity);
            getInstance().setBestScore(activity, currentLevel, bestScore);
        }
    }


}
