/*
 * Supplies the HotelApi service: each get() asks the Retrofit provider for an instance and lets
 * NetworkModule.createApiService create the implementation from it, with no caching in between.
 */
package com.ralvaren.android;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Provider {

    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {

        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static HotelApi provideApiService(NetworkModule module, Retrofit retrofit) {
        HotelApi api = module.createApiService(retrofit);
        // A null from the module fails here instead of being handed to whoever requested the
        // service.
        Preconditions.checkNotNull(api);
        return api;
    }

    @Override
    public HotelApi get() {
        return provideApiService(module, retrofitProvider.get());
    }
}
