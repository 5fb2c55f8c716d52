/*
 * Classifies an install referrer string by substring checks and appends "&src_network=" followed
 * by a label for the detected source. A non-empty deep-link source from preferences overrides
 * detection. A referrer containing media_source is returned unchanged. Otherwise the first
 * matching check in a fixed order wins.
 */
package com.soldaro.goodcleaner.helper;

import android.content.Context;

public class ConversionUtils {

    private static final String TAPTICA = "Taptica";
    private static final String ADWORDS = "AdWords";
    private static final String UNITY_ADS = "UNITY_ADS";
    private static final String TWITTER = "Twitter";
    private static final String APPLOVIN = "Applovin";
    private static final String FACEBOOK = "facebook";

    private static final String SRC_NETWORK_QUERY = "&src_network=";

    /**
     * Matches only when appmetrica_tracking_id is present and neither media_source nor the TWITTER
     * text appears, so it never claims referrers those checks own.
     */
    public static boolean isTapticaReferrer(String referrer) {
        if (referrer.contains("media_source")) return false;
        if (referrer.contains("Twitter")) return false;
        return referrer.contains("appmetrica_tracking_id");
    }

    public static boolean isAdWordsReferrer(String referrer) {
        return referrer.contains("googleadwords_int");
    }

    public static boolean isUnityAdsReferrer(String referrer) {
        return referrer.contains("TalkingTrash");
    }

    public static boolean isTwitterReferrer(String referrer) {
        return referrer.contains(TWITTER);
    }

    public static boolean isAppLovin(String referrer) {
        return referrer.contains("applovin");
    }

    /**
     * True when "facebook" appears, or when utm_source=(not%20set) appears without the TWITTER
     * text. The single | and & evaluate both sides but give the same result as || and &&.
     */
    public static boolean isFacebook(String referrer) {
        return referrer.contains("facebook")
                | (referrer.contains("utm_source=(not%20set)") & !referrer.contains(TWITTER));
    }

    /**
     * Removing "referrer=" first keeps its own = from being encoded. For example,
     * "referrer=a=1&b=2" becomes "a=1&b=2", then "a%3D1&b%3D2", then "a%3D1%26b%3D2"; an existing
     * % is left as is.
     */
    public static String resolveTapticaReferrer(String referrer) {
        if (referrer.contains("referrer=")) {
            referrer = referrer.replace("referrer=", "");
        }
        if (referrer.contains("=")) {
            referrer = referrer.replace("=", "%3D");
        }
        if (referrer.contains("&")) {
            referrer = referrer.replace("&", "%26");
        }
        return referrer;
    }

    public static String resolveSrcType(Context context, String referrer) {
        String deepLinkSource = PreferenceUtils.getDeepLinkSource(context);
        // isEmpty is called on the stored deep-link source directly, so a null from
        // PreferenceUtils would throw here.
        if (!deepLinkSource.isEmpty()) {
            referrer = referrer
                    .concat(SRC_NETWORK_QUERY + deepLinkSource);
        } else {
            if (referrer.contains("media_source")) {
                return referrer;
            } else if (isTapticaReferrer(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + TAPTICA);
            } else if (isUnityAdsReferrer(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + UNITY_ADS);
            } else if (isAdWordsReferrer(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + ADWORDS);
            } else if (isTwitterReferrer(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + TWITTER);
            } else if (isAppLovin(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + APPLOVIN);
            } else if (isFacebook(referrer)) {
                referrer = referrer
                        .concat(SRC_NETWORK_QUERY + FACEBOOK);
            }
        }
        return referrer;
    }
}
