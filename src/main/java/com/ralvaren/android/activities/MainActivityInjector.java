package com.ralvaren.android.activities;

import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;

import unnamed.PropertyRepository;

/**
 * Each setter writes its argument straight into a MainActivity field. Names differ, for example
 * the branding holder goes into brandingManager and the repository into cart.
 */
public final class MainActivityInjector {
    public static void injectHelper(MainActivity target, AnalyticsTracker tokenStore) {
        target.tokenStore = tokenStore;
    }

    public static void injectSettings(MainActivity target, AppComponent appSettings) {
        target.brandingManager = appSettings;
    }

    public static void injectSession(MainActivity target, AppSettings guestSession) {
        target.session = guestSession;
    }

    public static void injectHotelRepository(MainActivity target, PropertyRepository hotelsCart) {
        target.cart = hotelsCart;
    }
}
