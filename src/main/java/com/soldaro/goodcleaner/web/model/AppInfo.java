/*
 * Record for a promoted app or entry, with title, description, image and link filled by Gson from
 * JSON. Its transient fields attach an article or ad state in code.
 */
package com.soldaro.goodcleaner.web.model;

import com.facebook.ads.NativeAd;

public class AppInfo {

    public String title;

    public String desc;

    public String image;

    public String link;

    /**
     * Transient fields are skipped by Gson and by Java serialization, so they stay empty after
     * parsing until code sets them.
     */
    public transient ArticleInfo articleInfo;

    public transient NativeAd nativeAd;

    public transient boolean isFbBanner;

    public transient boolean isAdmob;

    @Override
    public String toString() {
        // Lists only the four JSON fields, leaving out the transient ones.
        return "AppInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

}
