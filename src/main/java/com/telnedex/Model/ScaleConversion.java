package com.telnedex.Model;

import android.app.Activity;
import android.util.TypedValue;

public final class ScaleConversion {

    /**
     * Converts density independent pixels to pixels.
     */
    public static float dipToPixels(Activity activity, int dips) {
        // For example, 5 dip at density 2.0 gives 10 px. Callers that cast to int truncate any
        // fraction.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Converts pixels to sp based on phone's display metrics.
     */
    public static float pixelsToSp(Activity activity, Float pixels) {
        // pixels is a boxed Float, so null throws a NullPointerException when unboxed.
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        return pixels / scaledDensity;
    }

    /**
     * Converts sp to pixels based on phone's display metrics.
     */
    public static float spToPixels(Activity activity, Float sp) {
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }

}
