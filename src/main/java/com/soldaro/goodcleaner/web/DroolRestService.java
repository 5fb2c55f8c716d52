/*
 * Gives a single Retrofit proxy for DroolApi whose requests go through an OkHttp interceptor. The
 * interceptor appends the device display language and a package name as query parameters. The host
 * comes from the drool.host system property, with a built-in default. The interceptor reads the
 * static packageName on every request, so setPackageName should run before the first call for the
 * parameter to carry a value.
 */
package com.soldaro.goodcleaner.web;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DroolRestService {

    /**
     * Read once at class load, so changing the property later has no effect on the base URL.
     */
    private static final String HOST = System.getProperty("drool.host", "http://service-host.example");

    private static String packageName;

    private static Interceptor infoInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            HttpUrl originalUrl = original.url();

            HttpUrl.Builder builder = originalUrl.newBuilder();
            Locale current = Locale.getDefault();
            // getDisplayLanguage gives the language's name, not its code. For an English locale on
            // an English device the value is "English" rather than "en".
            builder.addQueryParameter("ln", current.getDisplayLanguage());
            // Read at request time, so it reflects the latest setPackageName call.
            builder.addQueryParameter("appname", packageName);

            HttpUrl url = builder.build();
            // Rebuild the request with the extended URL
            Request.Builder requestBuilder = original.newBuilder()
                    .url(url)
                    .method(original.method(), original.body());

            Request request = requestBuilder.build();
            // Passes the rewritten request on to the rest of the chain, so the server sees the
            // extended URL.
            return chain.proceed(request);
        }
    };

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(infoInterceptor)
            .build();

    private static Retrofit serviceCreator =
            new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

    private static DroolApi api;

    private static <T> T create(final Class<T> service) {
        return serviceCreator.create(service);
    }

    /**
     * The first call creates the proxy and later calls return that same instance.
     */
    public static DroolApi getApi() {
        if (api == null) {
            api = DroolRestService.create(DroolApi.class);
        }
        return api;
    }

    public static void setPackageName(String packageName) {
        DroolRestService.packageName = packageName;
    }

}
