/*
 * News article record mapped from the JSON keys full_content, images, title and url.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleInfo {

    @SerializedName("full_content")
    public String fullContent;

    @SerializedName("images")
    public List<ArticleImage> images;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    /**
     * Equality looks only at title and url, with two nulls counting as equal. Articles that differ
     * in content or images still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticleInfo that = (ArticleInfo) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals to stay consistent with it. With both null the hash
        // is 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
