/*
 * Wraps a single private SharedPreferences file in typed getters and setters, behind a lazily
 * created singleton bound to the application context. Every setter writes with its own apply(), so
 * later getters on this object see the change at once while the disk write finishes in the
 * background. The clearing methods remove different key sets: clearGuestSession drops the sign-in
 * keys, clearSession also stores app authentication as false, clearHotelSelection drops the hotel
 * and its host, and clear wipes everything except the four device settings. Objects such as
 * WsConfig are kept as Gson JSON strings.
 */
package com.ralvaren.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.network.api.WsConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored settings: the chosen hotel, the guest's sign-in, push and language settings and
 * the device (kiosk) settings, kept in SharedPreferences.
 */
public class AppSettings {

    private static final String PREFS = "settings";

    /**
     * Keys in the one preferences file; renaming a key orphans any value already stored under the
     * old name.
     */
    private static final String HOTEL_ID = "hotelId";
    private static final String HOTEL_NAME = "hotelName";
    private static final String HOTEL_DETAILS = "hotelDetails";
    private static final String ENVIRONMENT_HOST = "environmentHost";
    private static final String APP_AUTHENTICATED = "appAuthenticated";
    private static final String LAST_NAME = "lastName";
    private static final String ROOM_NUMBER = "roomNumber";
    private static final String RESERVATION_NUMBER = "reservationNumber";
    private static final String UUID = "uuid";
    private static final String USER_ID = "userId";
    private static final String MESSAGING_ENABLED = "messagingEnabled";
    private static final String PUSH_ENABLED = "pushEnabled";
    private static final String FCM_TOKEN = "fcmToken";
    private static final String WS_CONFIG = "wsConfig";
    private static final String LAST_NOTIFICATION_ID = "lastNotificationId";
    private static final String GUEST_MODE = "guestMode";
    private static final String STAFF_COMMENT_HIDDEN = "staffCommentHidden";
    private static final String LANGUAGE = "language";
    private static final String SUPPORTED_LANGUAGES = "supportedLanguages";
    private static final String LOCK_APP = "lockApp";
    private static final String LOCK_HOTEL = "lockHotel";
    private static final String LOCK_ROOM = "lockRoom";
    private static final String DEFAULT_ROOM = "defaultRoom";
    private static final String ALARM_MELODY = "alarmMelody";
    /**
     * Only a prefix: the alarm accessors append 1, 2 or 3, giving the keys alarmTime1, alarmTime2
     * and alarmTime3.
     */
    private static final String ALARM_TIME = "alarmTime";
    private static final String LAST_TIME_USING_ALARM = "lastTimeUsingAlarm";

    private static AppSettings instance;

    private final Context context;
    /**
     * Not final because reloadSettings replaces it with a new handle on the same file.
     */
    private SharedPreferences prefs;

    AppSettings(Context context) {
        // The application context keeps this long-lived singleton from holding on to an activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Binds the settings to the application; called once as the app starts. */
    public static synchronized void init(Context context) {
        // Calling it again replaces the singleton outright.
        instance = new AppSettings(context);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            // Falls back to RalvaRen.getInstance() as the context when init was never called.
            init(RalvaRen.getInstance());
        }
        return instance;
    }

    public void reloadSettings() {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Hotel
    // -------------------------------------------------------------------------------------------

    /** Null when no hotel is chosen; clearing stores -1, which reads back as null. */
    public Long getHotelId() {
        // Any negative stored id reads back as null, not only -1, while an id of 0 counts as
        // chosen.
        long id = prefs.getLong(HOTEL_ID, -1L);
        return id < 0 ? null : id;
    }

    public void setHotelId(Long hotelId) {
        // Null is stored as -1 because the preference holds a primitive long.
        prefs.edit().putLong(HOTEL_ID, hotelId != null ? hotelId : -1L).apply();
    }

    public boolean hasHotelId() {
        return getHotelId() != null;
    }

    public String getHotelName() {
        return prefs.getString(HOTEL_NAME, null);
    }

    public void setHotelName(String hotelName) {
        prefs.edit().putString(HOTEL_NAME, hotelName).apply();
    }

    public void setHotelDetails(String hotelDetails) {
        prefs.edit().putString(HOTEL_DETAILS, hotelDetails).apply();
    }

    public void clearHotelSelection() {
        // Dropping the host too makes getBaseUrl fall back to the production host until a new
        // hotel sets its own.
        prefs.edit().remove(HOTEL_ID).remove(HOTEL_NAME).remove(HOTEL_DETAILS).remove(ENVIRONMENT_HOST).apply();
    }

    public void setEnvironmentHost(String host) {
        prefs.edit().putString(ENVIRONMENT_HOST, host).apply();
    }

    /** The backend the chosen hotel lives on: its environment host, else the production host. */
    public String getBaseUrl() {
        String host = prefs.getString(ENVIRONMENT_HOST, null);
        // A null or empty stored host both give the production host.
        return TextUtils.isEmpty(host) ? EnvironmentConfig.getProductionHost() : host;
    }

    public void setAppAuthenticated(boolean authenticated) {
        prefs.edit().putBoolean(APP_AUTHENTICATED, authenticated).apply();
    }

    // Guest
    // -------------------------------------------------------------------------------------------

    public boolean isGuestAuthorized() {
        // Signed in means a non-empty uuid, so clearUuid, clearGuestSession and clear each sign
        // the guest out here.
        return !TextUtils.isEmpty(getGuestUuid());
    }

    /** Stores the details the guest signed in with and the uuid the server returned. */
    public void saveCheckinInfo(String lastName, String roomNumber, String reservationNumber, String uuid) {
        // One editor and one apply, so the four values are written together; a null argument
        // removes that key.
        prefs.edit()
                .putString(LAST_NAME, lastName)
                .putString(ROOM_NUMBER, roomNumber)
                .putString(RESERVATION_NUMBER, reservationNumber)
                .putString(UUID, uuid)
                .apply();
    }

    public String getLastName() {
        return prefs.getString(LAST_NAME, null);
    }

    public String getRoomNumber() {
        return prefs.getString(ROOM_NUMBER, null);
    }

    /**
     * Reads the value saveCheckinInfo stored as reservationNumber.
     */
    public String getConfirmationNumber() {
        return prefs.getString(RESERVATION_NUMBER, null);
    }

    public String getGuestUuid() {
        return prefs.getString(UUID, null);
    }

    public void setUuid(String uuid) {
        // Overwrites only the uuid, leaving the other check-in details as they were.
        prefs.edit().putString(UUID, uuid).apply();
    }

    public void clearUuid() {
        prefs.edit().remove(UUID).apply();
    }

    public String getUserId() {
        return prefs.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    public boolean isGuestMode() {
        // True when never stored: with no saved value the app counts as in guest mode.
        return prefs.getBoolean(GUEST_MODE, true);
    }

    public boolean isStaffCommentHidden() {
        return prefs.getBoolean(STAFF_COMMENT_HIDDEN, false);
    }

    // Clearing
    // -------------------------------------------------------------------------------------------

    /** Drops everything but the device settings. */
    public void clear() {
        // The device settings are read before clearing because an editor's clear() takes effect
        // before its puts, whatever the call order, so the values put back in the same edit
        // survive.
        boolean lockApp = isLockApp();
        boolean lockHotel = isLockHotel();
        boolean lockRoom = isLockRoom();
        // May be null, in which case putString leaves the key absent after the clear.
        String defaultRoom = getDefaultRoom();
        prefs.edit().clear()
                .putBoolean(LOCK_APP, lockApp)
                .putBoolean(LOCK_HOTEL, lockHotel)
                .putBoolean(LOCK_ROOM, lockRoom)
                .putString(DEFAULT_ROOM, defaultRoom)
                .apply();
    }

    /** Drops the app's and the guest's authentication. */
    public void clearSession() {
        setAppAuthenticated(false);
        clearGuestSession();
    }

    /** Drops the guest's sign-in: the stored details, uuid and user id. */
    public void clearGuestSession() {
        // Leaves the hotel, app authentication, push, language and device keys in place.
        prefs.edit().remove(LAST_NAME).remove(ROOM_NUMBER).remove(RESERVATION_NUMBER).remove(UUID)
                .remove(USER_ID).apply();
    }

    // Messaging and push
    // -------------------------------------------------------------------------------------------

    public void setMessagingEnabled(boolean enabled) {
        prefs.edit().putBoolean(MESSAGING_ENABLED, enabled).apply();
    }

    public boolean isChatEnabled() {
        // Off until setMessagingEnabled(true) has been called.
        return prefs.getBoolean(MESSAGING_ENABLED, false);
    }

    public boolean isPushEnabled() {
        // On unless false has been stored under the push key.
        return prefs.getBoolean(PUSH_ENABLED, true);
    }

    public String getFcmToken() {
        return prefs.getString(FCM_TOKEN, null);
    }

    public void setFcmToken(String token) {
        prefs.edit().putString(FCM_TOKEN, token).apply();
    }

    public WsConfig getWsConfig() {
        String json = prefs.getString(WS_CONFIG, null);
        // A new Gson parses on each call; stored JSON that does not fit WsConfig makes fromJson
        // throw.
        return json == null ? null : new Gson().fromJson(json, WsConfig.class);
    }

    public void setWsConfig(WsConfig config) {
        // A null config stores null, which removes the key so getWsConfig returns null.
        prefs.edit().putString(WS_CONFIG, config == null ? null : new Gson().toJson(config)).apply();
    }

    public void setLastNotificationId(long id) {
        prefs.edit().putLong(LAST_NOTIFICATION_ID, id).apply();
    }

    // Language
    // -------------------------------------------------------------------------------------------

    public String getLanguage() {
        return prefs.getString(LANGUAGE, null);
    }

    public void setLanguage(String language) {
        // A null language removes the key, so getLanguage returns null.
        prefs.edit().putString(LANGUAGE, language).apply();
    }

    public Set<String> getSupportedLanguages() {
        Set<String> languages = prefs.getStringSet(SUPPORTED_LANGUAGES, null);
        // Returns a read-only copy because the set from getStringSet must not be modified.
        return languages == null ? null : Collections.unmodifiableSet(new HashSet<>(languages));
    }

    public void setSupportedLanguages(Set<String> languages) {
        // A null set removes the key, so getSupportedLanguages then returns null.
        prefs.edit().putStringSet(SUPPORTED_LANGUAGES, languages).apply();
    }

    // Device settings
    // -------------------------------------------------------------------------------------------

    public boolean isLockApp() {
        // The device settings survive clear() only because clear copies each of them back by hand,
        // so a new device key must be added to that list too.
        return prefs.getBoolean(LOCK_APP, false);
    }

    public void setLockApp(boolean lock) {
        prefs.edit().putBoolean(LOCK_APP, lock).apply();
    }

    public boolean isLockHotel() {
        return prefs.getBoolean(LOCK_HOTEL, false);
    }

    public void setLockHotel(boolean lock) {
        prefs.edit().putBoolean(LOCK_HOTEL, lock).apply();
    }

    public boolean isLockRoom() {
        return prefs.getBoolean(LOCK_ROOM, false);
    }

    public void setLockRoom(boolean lock) {
        prefs.edit().putBoolean(LOCK_ROOM, lock).apply();
    }

    public String getDefaultRoom() {
        return prefs.getString(DEFAULT_ROOM, null);
    }

    public void setDefaultRoom(String room) {
        prefs.edit().putString(DEFAULT_ROOM, room).apply();
    }

    // Alarm
    // -------------------------------------------------------------------------------------------

    public int getAlarmMelody() {
        // 0 when no melody was stored.
        return prefs.getInt(ALARM_MELODY, 0);
    }

    public void setAlarmMelody(int melody) {
        prefs.edit().putInt(ALARM_MELODY, melody).apply();
    }

    public long getAlarmTime1() {
        // Reads alarmTime1; 0 when that slot was never set.
        return prefs.getLong(ALARM_TIME + 1, 0);
    }

    public void setAlarmTime1(long time) {
        prefs.edit().putLong(ALARM_TIME + 1, time).apply();
    }

    public long getAlarmTime2() {
        return prefs.getLong(ALARM_TIME + 2, 0);
    }

    public void setAlarmTime2(long time) {
        prefs.edit().putLong(ALARM_TIME + 2, time).apply();
    }

    public long getAlarmTime3() {
        return prefs.getLong(ALARM_TIME + 3, 0);
    }

    public void setAlarmTime3(long time) {
        prefs.edit().putLong(ALARM_TIME + 3, time).apply();
    }

    public String getLastTimeUsingAlarm() {
        // Kept as the string it was given; no parsing happens here.
        return prefs.getString(LAST_TIME_USING_ALARM, null);
    }

    public void setLastTimeUsingAlarm(String time) {
        prefs.edit().putString(LAST_TIME_USING_ALARM, time).apply();
    }
}
