package com.ralvaren.android;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances and the AliceApi for a backend host, sharing one HTTP client and Gson.
 */
public class ApiFactory {

    private final OkHttpClient httpClient;
    private final Gson gson;

    public ApiFactory(OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
    }

    public Retrofit buildRetrofit(String host) {
        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /** The api for the backend at the given host (the token RalvaRen caches it under). */
    public AliceApi createApi(String host) {
        return buildRetrofit(host).create(AliceApi.class);
    }
}
