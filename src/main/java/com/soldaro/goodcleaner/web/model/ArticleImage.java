/*
 * Holds one image link, which Gson fills from the JSON url field.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

public class ArticleImage {

    @SerializedName("url")
    public String url;
}
