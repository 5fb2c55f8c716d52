/*
 * Ad record with title, description, small and large pictures and a link, matched to JSON by field
 * name.
 */
package com.soldaro.goodcleaner.web.model;

public class MyAd {

    public String title;
    public String desc;
    public String pic_small;
    public String pic_big;
    public String link;

}
