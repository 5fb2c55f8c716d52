package com.soldaro.goodcleaner.web;

import com.soldaro.goodcleaner.web.model.AppListInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DroolApi {

    /**
     * The top-apps catalogue; installTime is this app's install day, yyyy-MM-dd.
     */
    @GET("apps")
    Call<AppListInfoResponse> getAppsListInfo(@Query("install_time") String installTime);
}
