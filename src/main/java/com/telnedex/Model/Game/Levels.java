/*
 * Loads the level list from the asset level.json once with Gson and caches it in a static field,
 * so every later getInstance call returns that same object. Each entry of positionses is one
 * Positions record, and getMaxLevels reports how many were read, which is 0 when loading fell back
 * to the empty instance.
 */
package com.telnedex.Model.Game;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Levels {
    @SerializedName("positionses")
    private List<Positions> positionses = new ArrayList<>();
    /**
     * Holds the result of the first load, including the empty fallback, so a failed read is never
     * retried.
     */
    private static Levels levels;

    public static Levels getInstance(Activity activity) {
        if (levels == null) {
            levels = Levels.getLevels(activity);
        }
        return levels;
    }

    private static Levels getLevels(Activity activity) {
        try {
            InputStream is = activity.getAssets().open("level.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String raw_data = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            return gson.fromJson(raw_data, Levels.class);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        //in case a problem occurs there are no levels
        return new Levels();
    }

    public static int getMaxLevels(Activity activity) {
        return getInstance(activity).positionses.size();
    }

    public List<Positions> getPositionses() {
        return positionses;
    }
}
