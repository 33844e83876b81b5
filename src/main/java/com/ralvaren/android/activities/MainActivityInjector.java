/*
 * Static setters give MainActivity its tracker, component, settings and repository, one per
 * method. Nothing checks for null or enforces an order, so each field holds whatever value was
 * passed last.
 */
package com.ralvaren.android.activities;

import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;

import unnamed.PropertyRepository;

/**
 * Each setter writes its argument straight into a MainActivity field.
 */
public final class MainActivityInjector {
    public static void injectTokenStore(MainActivity target, AnalyticsTracker tokenStore) {
        target.tokenStore = tokenStore;
    }

    public static void injectBrandingManager(MainActivity target, AppComponent brandingManager) {
        target.brandingManager = brandingManager;
    }

    public static void injectSession(MainActivity target, AppSettings guestSession) {
        target.session = guestSession;
    }

    public static void injectRepository(MainActivity target, PropertyRepository repository) {
        target.repository = repository;
    }
}
