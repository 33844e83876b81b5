package com.ralvaren.android.common;

import com.ralvaren.android.NotificationHelper;

import javax.inject.Provider;

/**
 * Each get() builds a new dispatcher from fresh provider values. Nothing is cached.
 */
public final class NotificationDispatcherProvider implements Provider<NotificationDispatcher> {

    private final Provider<AppSettings> notificationStoreProvider;
    private final Provider<NotificationHelper> appStateProvider;

    public NotificationDispatcherProvider(Provider<AppSettings> notificationStoreProvider, Provider<NotificationHelper> appStateProvider) {
        this.notificationStoreProvider = notificationStoreProvider;
        this.appStateProvider = appStateProvider;
    }

    public static NotificationDispatcherProvider create(Provider<AppSettings> notificationStoreProvider,
                                                        Provider<NotificationHelper> appStateProvider) {
        return new NotificationDispatcherProvider(notificationStoreProvider, appStateProvider);
    }

    /**
     * Builds a dispatcher directly from instances, without going through providers.
     */
    public static NotificationDispatcher createDispatcher(AppSettings notificationStore, NotificationHelper appState) {
        return new NotificationDispatcher(notificationStore, appState);
    }

    @Override
    public NotificationDispatcher get() {
        return createDispatcher(notificationStoreProvider.get(), appStateProvider.get());
    }
}
