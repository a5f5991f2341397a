/*
 * Stand-in for the Google Mobile Ads SDK (no ad network here): a request configuration, which
 * carries nothing.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static class Builder {

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
