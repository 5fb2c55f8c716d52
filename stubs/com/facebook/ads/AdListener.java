/*
 * Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): no network; every
 * load answers "no fill" through the listener.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
