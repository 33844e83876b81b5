package com.ralvaren.android.ui.auth;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.HotelBase;

/**
 * Plain field setters. All three must run before onViewCreated, since applyBranding there reads
 * appComponent and hotel.
 */
public final class SignInFragmentInjector {
    public static void injectHotel(final SignInFragment target, final HotelBase property) {
        target.hotel = property;
    }

    public static void injectGuestSession(final SignInFragment target, final AppSettings settings) {
        target.guestSession = settings;
    }

    public static void injectAppComponent(final SignInFragment target, final AppComponent component) {
        target.appComponent = component;
    }
}
