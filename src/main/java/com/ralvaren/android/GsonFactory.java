/*
 * Supplies the Gson built by NetworkModule.createGson on each get() call, failing if the module
 * returns null; no instance is kept between calls.
 */
package com.ralvaren.android;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonFactory implements Provider {

    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {

        this.module = module;
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(NetworkModule module) {
        Gson gson = module.createGson();
        Preconditions.checkNotNull(gson);
        return gson;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
