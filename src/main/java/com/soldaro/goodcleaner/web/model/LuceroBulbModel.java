/*
 * Product record mapped from JSON with title, description, several large pictures, one small
 * picture, a price string and a link.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuceroBulbModel {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    /**
     * A list, unlike pic_small, which holds a single string.
     */
    @SerializedName("pic_big")
    public List<String> pic_big;

    @SerializedName("pic_small")
    public String pic_small;

    @SerializedName("price")
    public String price;

    @SerializedName("link")
    public String link;

}
