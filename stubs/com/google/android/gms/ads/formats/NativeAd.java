/*
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no network; every load
 * answers failure through the listener.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract List<Image> getImages();

    public abstract VideoController getVideoController();
}
