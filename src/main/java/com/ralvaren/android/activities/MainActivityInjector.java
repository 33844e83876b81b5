package com.ralvaren.android.activities;

import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestSession;

import unnamed.PropertyRepository;

/**
 * Each setter writes its argument straight into a MainActivity field. Names differ, for example
 * AppSettings goes into brandingManager and the repository into cart.
 */
public final class MainActivityInjector {
    public static void injectHelper(MainActivity target, AnalyticsTracker tokenStore) {
        target.tokenStore = tokenStore;
    }

    public static void injectSettings(MainActivity target, AppSettings appSettings) {
        target.brandingManager = appSettings;
    }

    public static void injectSession(MainActivity target, GuestSession guestSession) {
        target.session = guestSession;
    }

    public static void injectHotelRepository(MainActivity target, PropertyRepository hotelsCart) {
        target.cart = hotelsCart;
    }
}
