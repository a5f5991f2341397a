/*
 * Reads and writes the current stage, level and progress in SharedPreferences through one lazily
 * created shared instance. The stage is kept under "gs" in the "unlockcount" file. Every level and
 * progress accessor first asks which stage is active, so the same call reads "game_level" or
 * "gls2" for the level and "unlockcount" or "ucs2" for completed levels. Switching the stage
 * therefore switches the values every other method sees; only isStageUnlocked reads first-stage
 * progress whatever the current stage.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.Model.Game.Levels;
import com.telnedex.Model.Game.Positions;

import java.util.List;

public class GameLevel {
    private static GameLevel gameLevel;

    public static GameLevel getInstance() {
        if (gameLevel == null) {
            gameLevel = new GameLevel();
        }
        return gameLevel;
    }

    private void setGameStage(Activity activity, int game_stage) {
        SharedPreferences preferences = activity.getSharedPreferences("unlockcount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("gs", game_stage);
        editor.apply();
    }

    /**
     * In the general stage the disk count equals the level number; otherwise it comes from that
     * level's stored positions, at entry level − 1.
     */
    public int getGameDiskHeight(Activity activity) {
        int level = getGameLevel(activity);
        if (isGameStageGeneral(activity)) {
            return level;
        }

        List<Positions> positionses = Levels.getInstance(activity).getPositionses();
        return positionses.get(level - 1).getDiskCount();
    }

    public int getGameLevel(Activity activity) {

        SharedPreferences settings = activity.getSharedPreferences("MoveDisk",
                Context.MODE_PRIVATE);

        // Stored as a long; when nothing is saved the level is 1.
        return isGameStageGeneral(activity) ? (int) settings.getLong("game_level", 1) : (int) settings.getLong("gls2", 1);
    }

    public int getMaxGameLevelCompleted(Activity activity) {

        SharedPreferences mlc = activity.getSharedPreferences(
                "unlockcount", Context.MODE_PRIVATE);

        if (isGameStageGeneral(activity)) {
            return mlc.getInt("unlockcount", 1);
        } else {
            return mlc.getInt("ucs2", 1);
        }
    }

    public int getMaxLevels(Activity activity) {
        return isGameStageGeneral(activity) ? Global.constant.MAX_LEVEL_STAGE_1 : Levels.getMaxLevels(activity);
    }

    public void incrementGameLevel(Activity activity) {
        if (isGameStageGeneral(activity)) {
            // Wraps after level 12, since 12 + 1 = 13 gives 13 % 13 = 0. The second stage wraps to
            // 0 past its last level in the same way.
            setGameLevel(activity, (getGameLevel(activity) + 1) % 13);
        } else {
            setGameLevel(activity, (getGameLevel(activity) + 1) % (Levels.getMaxLevels(activity) + 1));
        }
    }

    boolean isAllLevelsCompleted(Activity activity, int currentLevel) {
        // True on the last level of the active stage or on any level beyond it.
        return currentLevel >= getMaxLevels(activity);
    }

    public boolean isGameStage2(Activity activity) {
        SharedPreferences preferences = activity
                .getSharedPreferences("unlockcount", Context.MODE_PRIVATE);
        // An unset stage counts as the general stage in both this check and isGameStageGeneral.
        return preferences.getInt("gs", Global.constant.GAME_STAGE_GENERAL) == Global.constant.GAME_STAGE_CHALLENGE;
    }

    public boolean isGameStageGeneral(Activity activity) {
        SharedPreferences preferences = activity
                .getSharedPreferences("unlockcount", Context.MODE_PRIVATE);
        return preferences.getInt("gs", Global.constant.GAME_STAGE_GENERAL) == Global.constant.GAME_STAGE_GENERAL;
    }

    public boolean isStageChallengeUnlocked(Activity activity) {
        return isStageUnlocked(activity, Global.constant.GAME_STAGE_CHALLENGE);
    }

    public boolean isStageUnlocked(Activity activity, int stageNo) {
        if (stageNo == Global.constant.GAME_STAGE_GENERAL) return true;
        // the second stage unlocks once more than four levels of the first are completed
        if (stageNo == Global.constant.GAME_STAGE_CHALLENGE
                && getMaxGameLevelCompleted(activity, Global.constant.GAME_STAGE_GENERAL) > Global.constant.CHALLENGE_UNLOCK_COUNT)
            return true;
        return false;
    }

    public void setGameLevel(Activity activity, int level) {
        SharedPreferences settings = activity.getSharedPreferences("MoveDisk",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = settings.edit();
        if (isGameStageGeneral(activity)) {
            ed.putLong("game_level", level);
        } else {
            ed.putLong("gls2", level);
        }
        ed.apply();
    }

    public void setGameStageChallenge(Activity activity)  {
        setGameStage(activity, Global.constant.GAME_STAGE_CHALLENGE);
    }

    public void setGameStageGeneral(Activity activity) {
        setGameStage(activity, Global.constant.GAME_STAGE_GENERAL);
    }

    /**
     * Stores the given count for the active stage as it is.
     */
    public void setMaxGameLevelCompleted(Activity activity, int levelCompleted) {

        SharedPreferences mlc = activity.getSharedPreferences("unlockcount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mlcEditor = mlc.edit();

        if (isGameStageGeneral(activity)) {
            mlcEditor.putInt("unlockcount", levelCompleted);
        } else {
            mlcEditor.putInt("ucs2", levelCompleted);
        }
        mlcEditor.apply();
    }

    /**
     * Works on the stored level minus one: no ad through 4, then only 6 and 9, then 11, 13 and
     * every value above 14. For example, stored level 7 gives 6 and returns true.
     */
    public boolean showInterstitialAd(final Activity activity) {

        int level = getGameLevel(activity) - 1;
        if (level <= 4) return false;
        if (level <= 9) {
            return level == 6 || level == 9;
        } else {
            return level > 14 || level == 11 || level == 13 || level == 15;
        }

    }

    /**
     * Unlike the public overload, reads the progress of the given stage whatever stage is active,
     * which lets the unlock check see first-stage progress while the second stage is being played.
     */
    private int getMaxGameLevelCompleted(Activity activity, int stageNo) {

        SharedPreferences mlc = activity.getSharedPreferences(
                "unlockcount", Context.MODE_PRIVATE);

        if (stageNo == Global.constant.GAME_STAGE_GENERAL) return mlc.getInt("unlockcount", 1);
        return mlc.getInt("ucs2", 1);
    }
}
