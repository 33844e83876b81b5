/*
 * Resolves which hotel the sign-in screens show: resolveHotel reads a HotelBase parcelled under
 * the extra "extra:propertyPreview" in the held activity's intent, and hands it together with
 * Hotel.from(context) to ObjectUtils.orDefault. Hotel.from runs on every call, because it is
 * evaluated as an argument.
 */
package com.ralvaren.android.ui.auth;

import android.content.Context;

import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;

import unnamed.ObjectUtils;
import unnamed.ActivityModule;

public class SignInHotelProvider extends ActivityModule {
    public SignInHotelProvider(final SignInActivity activity) {
        super(activity);
    }

    HotelBase resolveHotel(final Context context) {
        final HotelBase property = this.activity.getIntent().getParcelableExtra("extra:propertyPreview");

        return ObjectUtils.orDefault(property, Hotel.from(context));
    }
}
