/*
 * Static setters that put a HotelBase and an AppComponent into a RequestAccessFragment's
 * package-visible fields. Each setter writes one field and checks nothing.
 */
package com.ralvaren.android.ui.auth;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.HotelBase;

public final class RequestAccessInjector {
    public static void injectHotel(final RequestAccessFragment target, final HotelBase property) {
        target.property = property;
    }

    public static void injectAppComponent(final RequestAccessFragment target, final AppComponent component) {
        target.appComponent = component;
    }
}
