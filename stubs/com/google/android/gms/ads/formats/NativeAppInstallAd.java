/*
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no network; every load
 * answers failure through the listener.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract Image getIcon();
}
