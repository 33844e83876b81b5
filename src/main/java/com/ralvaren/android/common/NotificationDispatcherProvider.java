package com.ralvaren.android.common;

import com.ralvaren.android.NotificationHelper;

import unnamed.mt;

/**
 * Each get() builds a new dispatcher from fresh provider values. Nothing is cached.
 */
public final class NotificationDispatcherProvider implements mt<NotificationDispatcher> {

    private final mt<AppSettings> notificationStoreProvider;
    private final mt<NotificationHelper> appStateProvider;

    public NotificationDispatcherProvider(mt<AppSettings> notificationStoreProvider, mt<NotificationHelper> appStateProvider) {
        this.notificationStoreProvider = notificationStoreProvider;
        this.appStateProvider = appStateProvider;
    }

    public static NotificationDispatcherProvider create(mt<AppSettings> notificationStoreProvider,
                                                        mt<NotificationHelper> appStateProvider) {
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
