/*
 * Static setter that stores the given HotelBase in SignInActivity's hotel field.
 */
package com.ralvaren.android.ui.auth;

import com.ralvaren.android.models.HotelBase;

public final class SignInActivityInjector {
    public static void injectHotel(final SignInActivity target, final HotelBase property) {
        target.hotel = property;
    }
}
