/*
 * Supplies the bindings drawn from the RalvaRen application it wraps: the application as Context,
 * the AppSettings and AnalyticsTracker singletons, the system NotificationManager and a new
 * NotificationHelper. AppComponentImpl.Builder refuses to build without it.
 */
package com.ralvaren.android;

import android.app.NotificationManager;
import android.content.Context;

import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;

/**
 * Bindings that need the application.
 */
public class AppProvidesModule {

    private final RalvaRen app;

    public AppProvidesModule(RalvaRen app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }

    AppSettings provideSettings() {
        return AppSettings.getInstance();
    }

    AnalyticsTracker provideTokenStore() {
        return AnalyticsTracker.getInstance();
    }

    NotificationManager provideNotificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    NotificationHelper provideNotificationHelper() {
        return new NotificationHelper(app);
    }
}
