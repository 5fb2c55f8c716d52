/*
 * Retrofit callback whose response and failure handlers do nothing, so a subclass can override
 * just the one it needs.
 */
package com.soldaro.goodcleaner.web;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackAdapter<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }

}
