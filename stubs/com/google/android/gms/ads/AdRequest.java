/*
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no network; every load
 * answers failure through the listener.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
