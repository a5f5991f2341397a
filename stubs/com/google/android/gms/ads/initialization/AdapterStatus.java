/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): the state of a mediation adapter.
 * Initialisation reports no adapters, so none exists.
 */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    enum State {
        READY
    }

    State getInitializationState();

    String getDescription();
}
