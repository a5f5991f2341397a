/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): banner events. AdView calls only
 * onAdLoaded, since every load succeeds.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
