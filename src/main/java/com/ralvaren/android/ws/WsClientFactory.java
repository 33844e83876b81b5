/*
 * Provider that builds a WsClient from five injected providers. Each get call pulls current values
 * from the providers and constructs a new client through newInstance, so whether the app shares
 * one client depends on how this provider is bound. create and newInstance are static entry points
 * that do the same work as the constructors they call.
 */
package com.ralvaren.android.ws;

import android.os.Handler;

import com.ralvaren.android.common.AppSettings;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class WsClientFactory implements Provider<WsClient> {
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<AppSettings> settingsProvider;

    public WsClientFactory(Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider, Provider<EventBus> eventBusProvider, Provider<Handler> handlerProvider, Provider<AppSettings> settingsProvider) {
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.handlerProvider = handlerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static WsClientFactory create(Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider, Provider<EventBus> eventBusProvider, Provider<Handler> handlerProvider, Provider<AppSettings> settingsProvider) {
        // Static helper that does the same as calling the constructor.
        return new WsClientFactory(gsonProvider, httpClientProvider, eventBusProvider, handlerProvider, settingsProvider);
    }

    public static WsClient newInstance(Gson gson, OkHttpClient httpClient, EventBus eventBus, Handler handler, AppSettings appSettings) {
        // Builds a client from concrete values; note that the WsClient constructor itself posts an
        // initial state event.
        return new WsClient(gson, httpClient, eventBus, handler, appSettings);
    }

    @Override
    public WsClient get() {
        // Gets each dependency at call time, so every call creates a separate WsClient with its
        // own executor and its own initial state event.
        return newInstance(gsonProvider.get(), httpClientProvider.get(), eventBusProvider.get(), handlerProvider.get(), settingsProvider.get());
    }
}
