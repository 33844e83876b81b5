package com.ralvaren.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaren.android.RalvaRen;

/**
 * Remembers, per hotel, the guest token to sign in with again when the hotel is opened later, and
 * whether the server allows messaging.
 */
public class AnalyticsTracker {

    private static final String PREFS = "hotelTokens";
    private static final String MESSAGING_ENABLED = "messagingEnabled";

    private static AnalyticsTracker instance;

    private final SharedPreferences prefs;

    AnalyticsTracker(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker(RalvaRen.getInstance());
        }
        return instance;
    }

    /** Stores the token for the hotel; a null token forgets it. */
    public void setToken(Long hotelId, String token) {
        if (hotelId == null) {
            return;
        }
        prefs.edit().putString(String.valueOf(hotelId), token).apply();
    }

    public String getToken(long hotelId) {
        return prefs.getString(String.valueOf(hotelId), null);
    }

    public void setMessagingEnabled(boolean enabled) {
        prefs.edit().putBoolean(MESSAGING_ENABLED, enabled).apply();
    }
}
