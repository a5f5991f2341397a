/*
 * Runs a one-time action. On the first check call it marks the saved game as finished through
 * GameState, then sets the boolean key "V2" in the "MoveDisk" preferences, so later calls do
 * nothing.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class VersionController {
    // Preference key marking that the one-time reset for this version has run.
    private static String APP_VERSION = "V2";
    Activity activity;
    private SharedPreferences sharedPreferences;

    public VersionController(Activity activity) {
        this.activity = activity;
        this.sharedPreferences =  activity.getSharedPreferences("MoveDisk", Context.MODE_PRIVATE);
    }

    private boolean isVersionControlled() {
        return sharedPreferences.getBoolean(APP_VERSION , false);
    }

    private void setVersionControlled() {
        sharedPreferences.edit().putBoolean(APP_VERSION, true).apply();
    }

    /**
     * The flag is written only after setGameFinished returns, so if that call throws, the flag
     * stays unset and the next check runs the action again.
     */
    public void check() {
        if (!isVersionControlled()) {
            new GameState(activity).setGameFinished();
            setVersionControlled();
        }
    }
}
