/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): the error given when an ad fails to
 * load. The codes are AdRequest's ERROR_CODE_* values.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    private final int code;

    public LoadAdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
