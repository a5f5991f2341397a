/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): full-screen ad events. A show
 * reports onAdShowedFullScreenContent, then onAdDismissedFullScreenContent.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
