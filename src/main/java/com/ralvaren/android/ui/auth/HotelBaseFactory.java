/*
 * Supplies a HotelBase on demand. get takes a Context from the given provider and passes it, with
 * the module, to provideHotel. provideHotel asks SignInHotelProvider.resolveHotel for the hotel
 * and rejects a null result through Dagger's Preconditions. Each get call resolves the hotel again
 * and keeps nothing between calls.
 */
package com.ralvaren.android.ui.auth;

import android.content.Context;

import com.ralvaren.android.models.HotelBase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotelBaseFactory implements Provider<HotelBase> {
    private final SignInHotelProvider module;

    private final Provider<Context> contextProvider;

    public HotelBaseFactory(SignInHotelProvider module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public HotelBase get() {
        return provideHotel(module, contextProvider.get());
    }

    public static HotelBaseFactory create(SignInHotelProvider module,
            Provider<Context> contextProvider) {
        return new HotelBaseFactory(module, contextProvider);
    }

    public static HotelBase provideHotel(SignInHotelProvider instance, Context context) {
        HotelBase hotel = instance.resolveHotel(context);
        Preconditions.checkNotNull(hotel);
        return hotel;
    }
}
