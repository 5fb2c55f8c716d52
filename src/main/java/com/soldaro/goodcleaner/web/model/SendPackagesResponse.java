/*
 * Response that reads the empty_icons key as a list of strings into noIconsPackages, beside the
 * inherited success flag.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendPackagesResponse extends BaseResponse {

    @SerializedName("empty_icons")
    public List<String> noIconsPackages;

}
