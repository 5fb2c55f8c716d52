/*
 * Gives a single Retrofit proxy for BriefNewsApi. It is built against a fixed base URL and
 * converts JSON bodies with Gson.
 */
package com.soldaro.goodcleaner.web;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BriefNewsRestService {

    /**
     * Built once when the class loads and shared by every proxy created here.
     */
    private static Retrofit serviceCreator =
            new Retrofit.Builder()
                    .baseUrl("https://api.briefly.news")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    private static BriefNewsApi api;

    private static <T> T create(final Class<T> service) {
        return serviceCreator.create(service);
    }

    /**
     * The first call creates the proxy and later calls return that same instance.
     */
    public static BriefNewsApi getApi() {
        if (api == null) {
            api = BriefNewsRestService.create(BriefNewsApi.class);
        }
        return api;
    }

}
