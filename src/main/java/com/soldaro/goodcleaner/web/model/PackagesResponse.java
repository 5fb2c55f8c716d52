/*
 * Response that reads the JSON data array of strings into packages, beside the inherited success
 * flag.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesResponse extends BaseResponse {

    @SerializedName("data")
    public List<String> packages;

}
