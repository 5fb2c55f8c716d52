/*
 * Response carrying the inherited success flag and a list of PushMessage entries under the pushes
 * key.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushesResponse extends BaseResponse {

    @SerializedName("pushes")
    public List<PushMessage> pushes;

}
