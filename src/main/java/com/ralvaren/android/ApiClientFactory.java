/*
 * Supplies an ApiFactory on each get() call. It takes an OkHttpClient and a Gson from the two
 * injected providers and passes both to NetworkModule.createApiClient. Nothing is cached, so every
 * call builds a new ApiFactory.
 */
package com.ralvaren.android;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiClientFactory implements Provider {

    private final NetworkModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<Gson> gsonProvider;

    public ApiClientFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {

        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        return new ApiClientFactory(module, clientProvider, gsonProvider);
    }

    public static ApiFactory provideApiClient(NetworkModule module, OkHttpClient httpClient, Gson gson) {
        ApiFactory apiFactory = module.createApiClient(httpClient, gson);
        // A null from the module fails here, so a null never reaches the caller.
        Preconditions.checkNotNull(apiFactory);
        return apiFactory;
    }

    @Override
    public ApiFactory get() {
        return provideApiClient(module, clientProvider.get(), gsonProvider.get());
    }
}
