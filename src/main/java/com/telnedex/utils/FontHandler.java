/*
 * Loads three typefaces from the app's assets once and hands them out through a lazily created
 * shared instance. The fonts are loaded inside the first getInstance call, so every getter returns
 * the fonts from that call. Later calls ignore the activity passed in.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.graphics.Typeface;

public class FontHandler {
    private static final String TITLE_PATH = "fonts/MoulinRougeFLF.ttf";
    private static final String HEADER_PATH = "fonts/MATURASC.TTF";
    private static final String SUB_PATH = "fonts/GABRIOLA.TTF";

    private static FontHandler fontHandler;
    private static Typeface titleFont;
    private static Typeface menuFont;
    private static Typeface subFont;

    /**
     * Keeping the Typefaces in static fields means the font files are read from assets only once,
     * rather than for every button built.
     */
    public static FontHandler getInstance(Activity activity) {
        if (fontHandler == null) {
            fontHandler = new FontHandler();

            titleFont = Typeface.createFromAsset(activity.getAssets(), TITLE_PATH);
            menuFont = Typeface.createFromAsset(activity.getAssets(), HEADER_PATH);
            subFont = Typeface.createFromAsset(activity.getAssets(), SUB_PATH);
        }
        return fontHandler;
    }

    public Typeface getMenuFont() {
        return menuFont;
    }

    public Typeface getSubFont() {
        return subFont;
    }

    public Typeface getTitleFont() {
        return titleFont;
    }
}
