/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): the error given when a full-screen
 * ad fails to show.
 */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
