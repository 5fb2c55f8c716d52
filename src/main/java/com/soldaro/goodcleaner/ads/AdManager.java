/*
 * Keeps one app-wide instance that turns a Facebook native ad load into an RxJava Single. Each
 * subscription to loadFbAd builds a new NativeAd for the slot id read from preferences, registers
 * a listener and starts the load. The listener succeeds the Single on the first load and errors it
 * on a failure that comes before the load. A failure after the load goes to the caller's
 * OnAdRemovedListener instead, because the Single has already completed by then.
 */
package com.soldaro.goodcleaner.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.helper.PreferenceUtils;

import io.reactivex.Single;

/**
 * Loads the native ads shown in the lists.
 */
public class AdManager {

    private static AdManager instance;

    private final Context context;

    public interface OnAdRemovedListener {
        void onAdRemoved();
    }

    private AdManager(Context context) {
        // Stores the application context, so the instance, which lives for the whole process, does
        // not keep the first caller's activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; once the instance exists, later arguments are
     * ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * A loaded native ad, or an error when none fills; an ad that fails after it was shown asks
     * the listener to remove its row.
     */
    public Single<NativeAd> loadFbAd(final OnAdRemovedListener listener) {
        return Single.create(emitter -> {
            final NativeAd nativeAd = new NativeAd(context, PreferenceUtils.getFBSlot(context));
            nativeAd.setAdListener(new AdListener() {
                private boolean loaded;

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (!loaded) {
                        // Uses tryOnError rather than onError, so an error that arrives after the
                        // Single has been disposed is dropped rather than sent to the global
                        // RxJava error handler.
                        emitter.tryOnError(new IllegalStateException(adError.getErrorMessage()));
                    } else {
                        listener.onAdRemoved();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    emitter.onSuccess(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        });
    }
}
