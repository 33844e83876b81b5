package com.ralvaren.android.common;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.theme.Branding;

import unnamed.PropertyRepository;

/**
 * Holds the white-label branding of the current property (group): the one cached by
 * PropertyRepository, or, while none is cached, an empty branding whose getters give their own
 * defaults. One instance serves the whole app.
 */
public final class AppComponent {

    /**
     * Every section present and empty, so each colour and flag falls back to its getter's default.
     */
    private static final String EMPTY_BRANDING = "{\"property\":{\"hotelHomeScreen\":{},\"loginScreen\":{},"
            + "\"myStayScreen\":{},\"menuScreen\":{},\"hoodView\":{},\"floatingCheckoutView\":{}},"
            + "\"propertyGroup\":{\"propertySelectionScreen\":{}}}";

    private static AppComponent instance;

    private Branding emptyBranding;

    private AppComponent() {
    }

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    /**
     * The branding is app-wide; the context only names where it is asked from.
     */
    public static AppComponent from(Context context) {
        return getInstance();
    }

    /**
     * The cached branding, read on each call so a newly loaded branding applies at once.
     */
    public Branding getBranding() {
        Branding branding = PropertyRepository.getInstance().getBranding();
        if (branding != null) {
            return branding;
        }
        synchronized (this) {
            if (emptyBranding == null) {
                emptyBranding = RalvaRen.getInstance().getServiceFactory().getGson()
                        .fromJson(EMPTY_BRANDING, Branding.class);
            }
            return emptyBranding;
        }
    }
}
