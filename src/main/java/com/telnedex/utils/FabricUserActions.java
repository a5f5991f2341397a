/*
 * Sends game analytics events to Firebase Analytics. Most helpers pass a fixed action name, or a
 * prefix plus a caller-supplied suffix, to logAction, which logs a "game" event holding that name.
 * The two level methods build their own "game" event instead and prefix the level with regular_ or
 * challenge_ according to GameLevel's current stage. That stage must therefore be set before they
 * are called.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FabricUserActions {

    public static void actionAboutUsClicked(Activity activity) {
        logAction(activity, "AboutUs");
    }

    public static void actionBeginnerModeClicked(Activity activity) {
        logAction(activity, "BeginnerMode");
    }

    /**
     * whichAction is appended after a hyphen: "Dialog" is logged as "ToChallenge-Dialog".
     */
    public static void actionChallengeClicked(Activity activity, String whichAction) {
        logAction(activity, "ToChallenge-" + whichAction);
    }

    public static void actionExportModeClicked(Activity activity) {
        logAction(activity, "ExportMode");
    }

    public static void actionFacebookClicked(Activity activity) {
        logAction(activity, "Facebook");
    }

    public static void actionGetMoreMovesClicked(Activity activity) {

        logAction(activity, "GetMoreMoves");
    }

    public static void actionHome(Activity activity) {
        logAction(activity, "dlg-home");
    }

    public static void actionInterstitialAd(Activity activity) {
        logAction(activity, "InterstitialAd");
    }

    public static void actionInterstitialAdClosed(Activity activity) {
        logAction(activity, "InterstitialAdClosed");
    }

    /**
     * The stage picks the prefix: level 7 in the general stage is logged as "regular_7", and in
     * any other stage as "challenge_7", under the key level_completed.
     */
    public static void actionLevelCompleted(Activity activity, int level, int moveCount) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();

        bundle.putString("level_completed", (GameLevel.getInstance().isGameStageGeneral(activity) ? "regular_" : "challenge_") + level);

        mFirebaseAnalytics.logEvent("game", bundle);


    }

    /**
     * Same prefix rule as actionLevelCompleted, but the value is stored under the standard
     * FirebaseAnalytics.Param.LEVEL key.
     */
    public static void actionLevelSelected(Activity activity, int level) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();

        if (GameLevel.getInstance().isGameStageGeneral(activity))
            bundle.putString(FirebaseAnalytics.Param.LEVEL, "regular_" + level);
        else
            bundle.putString(FirebaseAnalytics.Param.LEVEL, "challenge_" + level);

        mFirebaseAnalytics.logEvent("game", bundle);

    }

    public static void actionPause(Activity activity) {
        logAction(activity, "pause");
    }

    public static void actionPlay(Activity activity) {
        logAction(activity, "dlg-play");
    }

    static void actionRateUsClicked(Activity activity) {
        logAction(activity, "RateUsHome");
    }

    public static void actionRateUsDialogClicked(Activity activity) {
        logAction(activity, "RateUsDialog");
    }

    public static void actionRestart(Activity activity) {
        logAction(activity, "dlg-restart");
    }

    public static void actionResumeGameClicked(Activity activity) {
        logAction(activity, "Resume");
    }

    public static void actionScoreBoardClicked(Activity activity) {
        logAction(activity, "ScoreBoard");
    }

    /**
     * whichMode is appended after a hyphen, in the same way as actionChallengeClicked.
     */
    public static void actionSettingsClicked(Activity activity, String whichMode) {
        logAction(activity, "ChangeMode-" + whichMode);
    }

    static void actionSoundOffClicked(Activity activity) {
        logAction(activity, "SoundOff");
    }

    static void actionSoundOnClicked(Activity activity) {
        logAction(activity, "SoundOn");
    }

    static void actionSudokuClicked(Activity activity) {
        logAction(activity, "Sudoku");
    }

    public static void actionTwitterClicked(Activity activity) {
        logAction(activity, "Twitter");
    }

    public static void actionUndoMove(Activity activity) {
        logAction(activity, "undo");
    }

    /**
     * Looks up the FirebaseAnalytics instance for the activity on each call and logs the name
     * under the key "acton". Every event in this class uses the event name "game", so actions are
     * told apart only by their bundle parameters.
     */
    static void logAction(Activity activity, String actionName) {


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();
        bundle.putString("acton", actionName);
        mFirebaseAnalytics.logEvent("game", bundle);

    }
}
