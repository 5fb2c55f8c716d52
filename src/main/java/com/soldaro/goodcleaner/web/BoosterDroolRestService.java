/*
 * Gives a single Retrofit proxy for BoosterDroolApi. It is built against a fixed base URL and
 * converts JSON bodies with Gson.
 */
package com.soldaro.goodcleaner.web;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BoosterDroolRestService {

    /**
     * Built once when the class loads and shared by every proxy created here.
     */
    private static Retrofit serviceCreator =
            new Retrofit.Builder()
                    .baseUrl("http://booster.service-host.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    private static BoosterDroolApi api;

    private static <T> T create(final Class<T> service) {
        return serviceCreator.create(service);
    }

    /**
     * The first call creates the proxy and later calls return that same instance.
     */
    public static BoosterDroolApi getApi() {
        if (api == null) {
            api = BoosterDroolRestService.create(BoosterDroolApi.class);
        }
        return api;
    }

}
