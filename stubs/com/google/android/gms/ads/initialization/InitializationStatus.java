/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): what initialisation reports, the
 * adapters by class name (always none here).
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
