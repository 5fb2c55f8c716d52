/*
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no network; every load
 * answers failure through the listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
