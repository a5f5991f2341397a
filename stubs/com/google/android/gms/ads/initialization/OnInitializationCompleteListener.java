/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): told when initialisation completes.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
