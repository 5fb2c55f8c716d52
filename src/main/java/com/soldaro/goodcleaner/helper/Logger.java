/*
 * Static logging helpers that write to Android Log under a fixed or caller-supplied tag, report
 * throwables to Crashlytics as non-fatal exceptions, and send named events through an
 * AppEventsLogger kept in a static field.
 */
package com.soldaro.goodcleaner.helper;

import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;

public class Logger {

    private static final String TAG = "AWESOMEBOOSTER";

    private static AppEventsLogger sLogger;

    public static void logd(@NonNull String message){
        Log.d(TAG, message);
    }

    public static void loge(@NonNull String message){
        Log.e(TAG, message);
    }

    public static void logd(String tag, @NonNull String message){
        Log.d(tag, message);
    }

    public static void loge(String tag, @NonNull String message){
        Log.e(tag, message);
    }

    public static void logErrorToCrashlytics(String tag, @NonNull Throwable throwable){
        logError(tag, throwable);
        // Crashlytics records the throwable as a non-fatal report without crashing the app.
        Crashlytics.logException(throwable);
    }

    public static void logError(String tag, @NonNull Throwable throwable){
    }

    public static void setFacebookLogger(AppEventsLogger logger){
        sLogger = logger;
    }

    public static void logFacebookEvent(String eventName){
        // setFacebookLogger must be called first; until then sLogger is null and this throws
        // NullPointerException.
        sLogger.logEvent(eventName);
    }

}
