/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): a banner size in dp, which AdView
 * takes as its own size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

public class AdSize {

    /**
     * A width that fills the parent.
     */
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The given width in dp, 50 dp high in portrait and 32 dp in landscape.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return new AdSize(width, landscape ? 32 : 50);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
