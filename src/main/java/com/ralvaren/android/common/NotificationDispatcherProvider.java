/*
 * Supplies NotificationDispatcher instances through the javax.inject Provider interface. On each
 * get() it resolves AppSettings and NotificationHelper from their own providers at that moment and
 * builds a new dispatcher from them.
 */
package com.ralvaren.android.common;

import com.ralvaren.android.NotificationHelper;

import javax.inject.Provider;

public final class NotificationDispatcherProvider implements Provider<NotificationDispatcher> {

    private final Provider<AppSettings> appSettingsProvider;
    private final Provider<NotificationHelper> notificationHelperProvider;

    public NotificationDispatcherProvider(Provider<AppSettings> appSettingsProvider, Provider<NotificationHelper> notificationHelperProvider) {
        this.appSettingsProvider = appSettingsProvider;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    /**
     * Static factory that only wraps the constructor.
     */
    public static NotificationDispatcherProvider create(Provider<AppSettings> appSettingsProvider,
                                                        Provider<NotificationHelper> notificationHelperProvider) {
        return new NotificationDispatcherProvider(appSettingsProvider, notificationHelperProvider);
    }

    public static NotificationDispatcher createDispatcher(AppSettings appSettings, NotificationHelper notificationHelper) {
        return new NotificationDispatcher(appSettings, notificationHelper);
    }

    @Override
    public NotificationDispatcher get() {
        // No caching: each call yields a new dispatcher built from whatever the two providers
        // return now.
        return createDispatcher(appSettingsProvider.get(), notificationHelperProvider.get());
    }
}
