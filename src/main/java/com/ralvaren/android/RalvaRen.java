/*
 * Application subclass holding process-wide state. The constructor publishes the instance;
 * onCreate builds the dependency graph, passing this object to injectApp, and fills the static api
 * factory, hotel api and Retrofit that the static getters return, so those getters give null
 * before onCreate. getApi builds an AliceApi for the saved base URL and reuses it until that URL
 * changes. The chosen hotel is cached in memory and mirrored to preferences and a repository
 * through getHotel and setHotel, and ForegroundTracker keeps a started-activity count that starts
 * and stops the websocket service.
 */
package com.ralvaren.android;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.ws.WsMessageService;

import java.io.File;

import de.greenrobot.event.EventBus;
import io.branch.referral.Branch;
import net.danlew.android.joda.JodaTimeAndroid;
import retrofit2.Retrofit;

import unnamed.AppStartup;
import unnamed.Logger;
import unnamed.PropertyRepository;
import unnamed.ReloadListEvent;

public final class RalvaRen extends MultiDexApplication {

    /**
     * Set in the constructor, so getInstance works once the platform has created the application,
     * even before onCreate.
     */
    private static RalvaRen instance;

    private static ApiFactory apiFactory;
    private static HotelApi hotelApi;
    private static Retrofit retrofit;

    /**
     * The last built api together with the base URL it was built for; read and replaced only under
     * the class lock.
     */
    private static ApiSession cachedApi;

    private Hotel hotel;
    private HotelBase hotelBase;

    private AppComponent serviceFactory;
    private int startedActivityCount;

    private boolean initialized = false;

    private BaseActivity currentActivity;

    /**
     * No code here assigns these three; injectApp receives this instance in buildServiceFactory.
     */
    PropertyRepository repository;
    AppSettings preferences;
    NotificationManager notificationManager;

    public RalvaRen() {
        super();
        instance = this;
    }

    public static RalvaRen getInstance() {
        return instance;
    }

    /**
     * The token is the backend host of the chosen hotel. A new api is built only when the token
     * differs from the cached one. The class lock makes concurrent callers share one instance.
     */
    public static AliceApi getApi() {
        final String token = AppSettings.getInstance().getBaseUrl();
        if (token == null) {
            // No saved base URL yields null, so callers must check.
            return null;
        }

        synchronized (RalvaRen.class) {
            // A changed URL replaces the session; callers still holding the old api keep using it.
            if (cachedApi == null || !cachedApi.token.equals(token)) {
                AliceApi api = apiFactory.createApi(token);
                cachedApi = new ApiSession(api, token);
            }
            return cachedApi.api;
        }
    }

    public static HotelApi getHotelApi() {
        return hotelApi;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    private void buildServiceFactory() {
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.appModule(new AppModule());
        builder.appProvidesModule(new AppProvidesModule(this));
        builder.networkModule(new NetworkModule());
        serviceFactory = builder.build();
        serviceFactory.injectApp(this);
    }

    public void logout() {
        repository.clear();
        clearHotelState();
        new CartDatabase(this).clearAll();
    }

    public void clearHotelState() {
        // setHotel(null) writes an id of -1 and posts ReloadListEvent before preferences.clear()
        // wipes the saved values.
        setHotel(null);
        preferences.clear();
        LocaleManager.getInstance().reset();
        notificationManager.cancelAll();
    }

    public AppComponent getServiceFactory() {
        return serviceFactory;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public Hotel getHotel() {
        // Lazy load: the in-memory hotel first, then the saved id looked up in the repository. A
        // missing id or record returns null and leaves the cache empty, so the next call tries
        // again.
        if (hotel != null) {
            return hotel;
        }

        final Long id = preferences.getHotelId();

        if (id == null) {
            return null;
        }
        hotel = repository.fetchHotel(id);

        if (hotel == null) {
            return null;
        }

        if (hotel.getCustomFontUrl() != null) {
            // Fonts are looked up by hotel id under the files directory, e.g. id 42 gives
            // <filesDir>/font_42; the font is attached only if that file already exists.
            File file = new File(getApplicationContext().getFilesDir() + "/font_" + hotel.getId());
            if (file.exists()) {
                hotel.setCustomFont(file);
            }
        }

        preferences.setHotelId(hotel.getId());
        preferences.setHotelName(hotel.getName());
        preferences.setMessagingEnabled(hotel.isEnableMessaging());

        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
        if (hotel != null && hotel.getCustomFontUrl() != null) {
            File file = new File(getApplicationContext().getFilesDir() + "/font_" + hotel.getId());
            if (file.exists()) {
                hotel.setCustomFont(file);
            }
        }
        // Null clears the saved id to -1, the name, the messaging flag and the details, while a
        // hotel is also stored in the repository. ReloadListEvent is posted either way.
        preferences.setHotelId(hotel != null ? hotel.getId() : -1L);
        preferences.setHotelName(hotel != null ? hotel.getName() : null);
        preferences.setMessagingEnabled(hotel != null && hotel.isEnableMessaging());
        if (hotel == null) {
            preferences.setHotelDetails(null);
        }
        if (hotel != null) {
            repository.putHotel(hotel);
        }

        EventBus.getDefault().post(new ReloadListEvent());
    }

    public HotelBase getHotelBase() {
        return hotelBase;
    }

    public void setHotelBase(HotelBase hotelBase) {
        this.hotelBase = hotelBase;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Long hotelId = preferences.getHotelId();

        // The hotel is reloaded in the background only when refreshLocale returns true and a hotel
        // id is saved.
        if (LocaleManager.getInstance().refreshLocale() && hotelId != null) {
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
            // queueing on the serial default.
            new HotelLoadTask(null, hotelId, false, null)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        RalvaRen.this.registerActivityLifecycleCallbacks(new ForegroundTracker());

        SetupHelper.initialize(this);
        EnvironmentConfig.configure(this);

        // buildServiceFactory must come before the three statics are read from it; the Retrofit
        // here uses the production host, not the per-hotel URL that getApi uses.
        buildServiceFactory();
        apiFactory = serviceFactory.getApiFactory();
        hotelApi = serviceFactory.getHotelApi();
        retrofit = apiFactory.buildRetrofit(EnvironmentConfig.getProductionHost());
        JodaTimeAndroid.init(this);

        final CartDatabase db = new CartDatabase(this);
        db.open();
        db.close();

        AppStartup.init();

        LocaleManager.getInstance().refreshLocale();

        final String branchKey = EnvironmentConfig.getDefaultKeyEnvironment().apiKey;

        if (!TextUtils.isEmpty(branchKey)) {
            Branch.getAutoInstance(this, branchKey);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView debugging is enabled only on KitKat and later, and only for debuggable
            // builds.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    public boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }

    private static class ApiSession {
        private final AliceApi api;
        private final String token;

        public ApiSession(AliceApi api, String token) {
            this.api = api;
            this.token = token;
        }
    }

    /**
     * Counts started activities: going from 0 to 1 starts the websocket service and from 1 to 0
     * stops it, e.g. A starts (1, start), B starts (2), A stops (1), B stops (0, stop).
     */
    class ForegroundTracker extends ActivityLifecycleAdapter {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1) {
                Logger.debug("onAppResumed");
                WsMessageService.start(RalvaRen.this);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                WsMessageService.stop(RalvaRen.this);
                Logger.debug("onAppPaused");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only a BaseActivity is tracked; any other activity reads as none.
            currentActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared on any pause, whichever activity is pausing.
            currentActivity = null;
        }
    }
}
