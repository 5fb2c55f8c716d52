/*
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no network; every load
 * answers failure through the listener.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
