/*
 * Runs a three-tab screen (hotel, key and my stay) over one fragment container and handles deep
 * links, cart checkout, web pages and image picking for the screens it shows. Picking a tab goes
 * through selectTab and updateTabContent to showFragment, which empties the back stack and puts
 * that tab's root screen in place. Deeper screens go through pushFragment onto the back stack, and
 * a back-stack listener hides the tab bar whenever the stack is not empty and refreshes the cart
 * button and unread counter. The lifecycle sets up views, branding and the first tab in onCreate,
 * starts indexing, EventBus and custom tabs in onStart, and undoes them in onStop. onResume
 * reloads data when the sign-in state or language has changed. currentTab, hotel and the injected
 * session are shared by nearly every method.
 */
package com.ralvaren.android.activities;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.common.ReflectionUtil;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.fragments.AccessFragment;
import com.ralvaren.android.fragments.AlarmClockFragment;
import com.ralvaren.android.fragments.FacilityFragment;
import com.ralvaren.android.fragments.HoodFragment;
import com.ralvaren.android.fragments.InventoryItemTypesFragment;
import com.ralvaren.android.fragments.MenuFragment;
import com.ralvaren.android.fragments.MenuItemFragment;
import com.ralvaren.android.fragments.MyApartmentFragment;
import com.ralvaren.android.fragments.PlaceOrderMenuFragment;
import com.ralvaren.android.fragments.PlaceOrderMenuItemFragment;
import com.ralvaren.android.fragments.ServiceFormFragment;
import com.ralvaren.android.fragments.WebSurfaceFragment;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.models.Service;
import com.ralvaren.android.models.WebSurface;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.network.ConnectivityReceiver;
import com.ralvaren.android.network.GuestViewHistoryLoadTask;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.network.ReservationCheckTask;
import com.ralvaren.android.network.ServerStatusCheckTask;
import com.ralvaren.android.network.UuidLoginTask;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.FloatingCheckoutViewBranding;
import com.ralvaren.android.theme.HotelHomeScreenBranding;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.hotel.HotelFragment;
import com.ralvaren.android.ui.hotel.HotelFragmentModern;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;
import com.ralvaren.android.LocaleManager;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;

import unnamed.ActivityModule;
import unnamed.CampaignMessagesTask;
import unnamed.ConfigAvailableEvent;
import unnamed.ConversationUpdatedEvent;
import unnamed.CustomTabsHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.IntentUtils;
import unnamed.InventoryChangedEvent;
import unnamed.Logger;
import unnamed.ImageChooser;
import unnamed.ObjectUtils;
import unnamed.TicketsUpdatedEvent;
import unnamed.ProfileFragment;
import unnamed.PropertyRepository;
import unnamed.ReloadListEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.TintUtils;

/**
 * As an ImageChooser host it hands its chooser out through getImageChooser, so screens can reach
 * the one instance whose state is saved and restored here.
 */
public class MainActivity extends BaseActivity implements ImageChooser.Host {

    /**
     * KEY_TAB shows an alarm clock, profile or access screen, depending on the session and hotel.
     */
    public enum Tab {
        HOTEL_TAB, KEY_TAB, MY_STAY_TAB
    }

    @BindView(R.id.goToCartBtn)
    Button placeOrderButton;
    @BindView(R.id.totalMessageCount)
    TextView totalCounter;
    @BindView(R.id.navigation)
    LinearLayout tabBar;
    @BindView(R.id.homeTab)
    ImageView tabHomeButton;
    @BindView(R.id.profileTab)
    ImageView tabKeyButton;
    @BindView(R.id.navMyStayButton)
    ImageView tabMyStayButton;
    @BindView(R.id.background)
    AliceImageView background;
    @BindDimen(R.dimen.size_action_btn_width)
    int abWidth;
    @Inject
    AppSettings session;
    @Inject
    PropertyRepository repository;
    @Inject
    AnalyticsTracker tokenStore;
    @Inject
    AppComponent brandingManager;
    /**
     * Built and used for injection in beforeCreate; getComponent hands the same instance out to
     * other code.
     */
    private ScreenInjector screenInjector;
    /**
     * Links to prefetch through custom tabs; the first is the main URL and the rest are extras.
     */
    private List<String> launchLinks;
    private CustomTabsHelper customTabs;
    /**
     * Null until set from the launch intent or by selectTab; updateTabContent needs it to be
     * non-null.
     */
    private Tab currentTab;
    private ImageChooser imageChooser;
    private Hotel hotel;
    private ConnectivityReceiver connectivityReceiver;
    private static final String EXTRA_TAB = "EXTRA_TAB";

    /**
     * Built in applyTabBarTheme and read by updateKeyTabIcon, so the theme must be applied before
     * the key icon is set.
     */
    private ColorStateList tabColors;

    /**
     * Lock hotels get the alarm-clock icon and all others the profile icon, tinted with the
     * current tab colors.
     */
    private void updateKeyTabIcon() {

        int iconId = session.isLockHotel() ? R.drawable.alarm_clock : R.drawable.ic_tab_profile;

        Drawable tabIcon = ContextCompat.getDrawable(this, iconId);
        tabKeyButton.setImageDrawable(TintUtils.tintDrawable(tabIcon, tabColors));
    }

    /**
     * With no tab requested, a lock hotel opens on the key tab once five or more whole minutes
     * have passed since the alarm was last used. In every other case the requested tab is shown,
     * or the hotel tab if none was requested.
     */
    private void selectInitialTab() {
        // check if we have to select #ALARM tab
        String lastUsageTimestamp = session.getLastTimeUsingAlarm();

        // The check only applies when no tab came with the intent, so an explicit tab request
        // always wins.
        if (currentTab == null && session.isLockHotel() && !TextUtils.isEmpty(lastUsageTimestamp)) {

            long currentTimestamp = new Date().getTime();
            Date lastUsageDate = DateTimeUtils.parseServerDate(lastUsageTimestamp);

            // An unparsable timestamp gives null and falls through to the default tab.
            if (lastUsageDate != null) {
                final int DELAY_MINUTES = 5;

                long usageTimestamp = lastUsageDate.getTime();
                long delta = currentTimestamp - usageTimestamp; // ms

                // Integer division truncates: 420000 ms gives 420 s and 7 min, which is at least
                // 5, so the key tab opens; 299999 ms gives only 4 min, so it does not.
                long seconds = delta / 1000;
                long minutes = seconds / 60;

                if (minutes >= DELAY_MINUTES) {
                    selectTab(Tab.KEY_TAB);
                    return;
                }
            }
        }

        // When currentTab is null, the hotel tab is used.
        selectTab(ObjectUtils.orDefault(currentTab, Tab.HOTEL_TAB));
    }

    /**
     * SINGLE_TOP with CLEAR_TOP clears any activities above an existing instance so that instance
     * receives onNewIntent. The tab goes in as a serializable extra that handleIntent reads back.
     */
    public static void start(Context context, Tab currentTab) {
        context.startActivity(new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_TAB, currentTab));
    }

    private Timer tabTimer;

    /**
     * A ReservationCheckTask is started on the thread pool 30 s after the call and then every 30
     * s, from the Timer's own thread. Each call builds a new Timer; onPause cancels the current
     * one.
     */
    private void startRefreshTimer() {
        tabTimer = new Timer();
        tabTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new ReservationCheckTask(MainActivity.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 30000, 30000);
    }

    public static void startNewTask(Context context) {
        context.startActivity(createRestartIntent(context));
    }

    /**
     * Re-runs the tab content with whatever currentTab holds after the new intent arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateTabContent();
    }

    /**
     * Fails with IllegalStateException when there is no support action bar, since both branches
     * show or hide it. Lock mode gives a black bar with white selected and grey unselected icons.
     * Otherwise branding colors are used, and the selected color gets the hotel color, or 0 when
     * there is no hotel.
     */
    private void applyTabBarTheme(boolean lockMode) {
        if (getSupportActionBar() == null) {
            throw new IllegalStateException("action bar should be presented");
        }

        int[] colors;

        if (lockMode) {
            getSupportActionBar().hide();

            tabBar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            colors = new int[]{
                    ContextCompat.getColor(this, R.color.white),
                    ContextCompat.getColor(this, R.color.grey_btn)
            };

        } else {
            getSupportActionBar().show();

            PropertyBranding propertyBranding = brandingManager.getBranding().propertyBranding();

            tabBar.setBackgroundColor(propertyBranding.tabBarBackgroundColor());

            colors = new int[]{
                    propertyBranding.tabBarIconSelectedColor(hotel != null ? hotel.getColor() : 0),
                    propertyBranding.tabBarIconColor()
            };
        }

        // A ColorStateList takes the first spec that matches, so the selected state is listed
        // first and the empty spec catches every other state.
        tabColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                colors);

        TintUtils.tintImageView(tabHomeButton, tabColors);
        TintUtils.tintImageView(tabKeyButton, tabColors);
        TintUtils.tintImageView(tabMyStayButton, tabColors);
    }

    /**
     * Calls showFragment with the screen for currentTab, themes the tab bar and sends a navigation
     * analytics event. A null currentTab makes the switch throw NullPointerException.
     */
    private void updateTabContent() {
        switch (currentTab) {
            case HOTEL_TAB: {
                applyTabBarTheme(false);
                boolean isHotelHomeStyleModern;

                // With a hotel selection flow, branding's LIST style means the modern screen;
                // otherwise the hotel's own flag decides, so hotel must be loaded here.
                if (StartupLoader.hasHotelSelection()) {
                    PropertyBranding propertyBranding = brandingManager.getBranding().propertyBranding();
                    isHotelHomeStyleModern = propertyBranding.hotelHomeScreenBranding().style() ==
                            HotelHomeScreenBranding.HotelHomeStyle.LIST;
                } else {
                    isHotelHomeStyleModern = hotel.isHomeStyleModern();
                }

                boolean shouldForceModern = EnvironmentConfig.isTestMode();

                // Test mode forces the modern screen; otherwise it shows when the branding or
                // hotel asks for it.
                if (shouldForceModern || isHotelHomeStyleModern) {
                    showFragment(HotelFragmentModern.newInstance());
                } else {
                    showFragment(HotelFragment.newInstance());
                }

                GuestAnalytics.NavigationEvents.onHome();
                break;
            }
            case KEY_TAB: {
                // The bar is only themed for lock mode when the hotel is a lock hotel.
                applyTabBarTheme(session.isLockHotel());

                final Fragment fragment;

                // The profile screen needs the hotel to allow it and the guest to be signed in;
                // otherwise the access screen is used.
                if (hotel.isProfileScreenEnabled() && session.isGuestAuthorized()) {
                    fragment = ProfileFragment.newInstance();
                } else {
                    fragment = AccessFragment.newInstance();
                }

                // For a lock hotel the alarm clock always wins, and the fragment chosen above is
                // dropped.
                showFragment(session.isLockHotel() ? AlarmClockFragment.newInstance() : fragment);

                GuestAnalytics.NavigationEvents.onNavA();
                break;
            }
            case MY_STAY_TAB: {
                // An unsigned guest is sent to sign-in, and the container keeps its current
                // screen.
                if (!session.isGuestAuthorized()) {
                    SignInActivity.start(this);
                } else {
                    applyTabBarTheme(false);

                    Fragment fragment;

                    // Either inventory or broadcast messages is enough for the apartment screen;
                    // with neither, the request ticket list is shown.
                    if (hotel.isInventoryEnabled()
                            || hotel.isBroadcastMessagesEnabled()) {
                        fragment = MyApartmentFragment.newInstance();
                    } else {
                        fragment = TicketsListFragment.forRequests(true);
                    }

                    showFragment(fragment);

                    GuestAnalytics.NavigationEvents.onMyStay();
                }

                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown Tab: " + currentTab);
            }

        }

        // Runs after every branch, so the icon for currentTab gets the selected tint from
        // tabColors and the other two do not.
        tabHomeButton.setSelected(currentTab == Tab.HOTEL_TAB);
        tabKeyButton.setSelected(currentTab == Tab.KEY_TAB);
        tabMyStayButton.setSelected(currentTab == Tab.MY_STAY_TAB);
    }

    @Override
    public ImageChooser getImageChooser() {
        return imageChooser;
    }

    /**
     * Leaves currentTab null when the intent has no tab extra.
     */
    @Override
    protected void handleIntent(Intent intent) {
        currentTab = (Tab) intent.getSerializableExtra(EXTRA_TAB);
    }

    @Override
    protected void beforeCreate() {
        RalvaRen app = RalvaRen.getInstance();
        screenInjector = app.getServiceFactory().createScreenInjector(new ActivityModule(this));
        screenInjector.inject(this);
    }

    /**
     * Opens the screen chain for a deep link. The name is mapped to a code, then the hotel is
     * searched for the id. A null item does nothing, a null id counts as 0, a non-numeric id
     * throws NumberFormatException from parseInt, and an unknown name throws
     * IllegalArgumentException. For example ("menu", "12") gives code 2 and pushes
     * FacilityFragment and then MenuFragment for each facility that owns menu 12.
     */
    public void handlePathItem(String pathItem, String pathItemId) {
        if (pathItem == null) {
            return;
        }

        final int id = pathItemId != null ? Integer.parseInt(pathItemId) : 0;
        final int pathItemCode;

        switch (pathItem) {
            case "facility": {
                pathItemCode = 0;
                break;
            }
            case "service": {
                pathItemCode = 1;
                break;
            }
            case "menu": {
                pathItemCode = 2;
                break;
            }
            case "menuItem": {
                pathItemCode = 3;
                break;
            }
            default: {
                pathItemCode = -1;
                break;
            }
        }

        switch (pathItemCode) {
            case 0: {
                Facility facility = hotel.getFacilityById(id);
                pushFragment(FacilityFragment.newInstance(facility));
                break;
            }
            case 1: {
                // Services, menus and items are searched in every facility with no early exit, so
                // each match pushes its own chain.
                for (Facility facility : hotel.getFacilities()) {
                    for (Service service : facility.getServices()) {
                        if (service.getId() == id) {
                            pushFragment(FacilityFragment.newInstance(facility));
                            pushFragment(ServiceFormFragment.newInstance(service, facility));
                        }
                    }
                }
                break;
            }
            case 2: {
                for (Facility facility : hotel.getFacilities()) {
                    for (Menu menu : facility.getMenus()) {
                        if (menu.getId() == id) {
                            pushFragment(FacilityFragment.newInstance(facility));
                            pushFragment(MenuFragment.newInstance(menu, facility));
                        }
                    }
                }
                break;
            }
            case 3: {
                for (Facility facility : hotel.getFacilities()) {
                    for (Menu menu : facility.getMenus()) {
                        // An index loop is used because MenuItemFragment takes the item's position
                        // in the menu, not the item itself.
                        for (int itemIndex = 0; itemIndex < menu.getMenuItems().size(); itemIndex++) {
                            MenuItem item = menu.getMenuItems().get(itemIndex);
                            if (item.getId() == id) {
                                pushFragment(FacilityFragment.newInstance(facility));
                                pushFragment(MenuFragment.newInstance(menu, facility));
                                pushFragment(MenuItemFragment.newInstance(menu, itemIndex, facility, null));
                            }
                        }
                    }
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unexpected PathItem: " + pathItem);
            }
        }
    }

    public ScreenInjector getComponent() {
        return screenInjector;
    }

    /**
     * Only the codes listed here are handled directly. Any other code goes to the image chooser first
     * and reaches super only if the image chooser declines it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11: {
                // Forwarded to the fragment in the container, which must exist for this code.
                getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 3: {
                invalidateOptionsMenu();
                break;
            }
            case 2: {
                updateKeyTabIcon();
                break;
            }

            case 1500: {
                // Deleted image URLs and the item id (0 if missing) only reach a
                // ServiceFormFragment that is currently shown; otherwise they are dropped.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> deletedUrls = data.getStringArrayListExtra("EXTRA_DELETED");
                    long itemId = data.getLongExtra("EXTRA_TAG", 0);

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment instanceof ServiceFormFragment) {
                        ((ServiceFormFragment) fragment).removeControlImages(itemId, deletedUrls);
                    }
                }
                break;
            }

            default: {
                if (!imageChooser.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    /**
     * A mailto URL opens a chooser, and only if some app can handle the mail intent. In production
     * mode a non-null URL opens in a custom tab with the branding's toolbar color. Every other
     * case shows the page in an in-app WebSurfaceFragment.
     */
    public void openWebSurface(WebSurface webSurface) {
        final String url = webSurface.getUrl();
        if (MailTo.isMailTo(url)) {
            Intent intent = IntentUtils.createMailIntent(url);
            if (IntentUtils.ensureResolvable(this, intent, R.string.error_no_email_applications)) {
                startActivity(Intent.createChooser(intent, null));
            }
            return;
        }

        boolean shouldUseCustomTabs = url != null && EnvironmentConfig.isProductionMode();

        if (shouldUseCustomTabs) {

            PropertyBranding propertyBranding = brandingManager.getBranding().propertyBranding();
            @ColorInt int toolbarColor = propertyBranding.navigationBarBackgroundColor();

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            int enterAnim = R.anim.slide_in_right;
            int exitAnim = R.anim.slide_out_left;

            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(toolbarColor);
            builder.setShowTitle(true);
            builder.setStartAnimations(this, enterAnim, exitAnim);
            builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            CustomTabsIntent customTabsIntent = builder.build();
            Uri uri = Uri.parse(url);

            // If no custom-tab browser can take the URI, the fallback shows the same page in the
            // app instead.
            CustomTabsHelper.openCustomTab(this, customTabsIntent, uri, new CustomTabsHelper.Fallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    pushFragment(WebSurfaceFragment.newInstance(webSurface));
                }
            });

        } else {
            pushFragment(WebSurfaceFragment.newInstance(webSurface));
        }
    }

    /**
     * At the root the task moves to the back instead of the activity finishing. Deeper in, one
     * entry is popped and a back analytics event is sent.
     */
    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            moveTaskToBack(true);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            super.onBackPressed();
            // Leaving a HoodFragment pops one more entry, for example 3 entries with HoodFragment
            // on top end as 1; with only one entry the single pop is enough.
            if (fragment instanceof HoodFragment && count > 1) {
                getSupportFragmentManager().popBackStack();
            }
            GuestAnalytics.NavigationEvents.onBack();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs on every content change so the toolbar logo is shown again after a new layout is
        // set.
        showToolbarLogo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_main);

        enableNavColor();

        // onResume compares the current language against it to decide whether content must be
        // reloaded.
        currentLanguage = LocaleManager.getInstance().getCurrentLanguage();
        // Saves the sign-in state so onResume can tell whether it changed while the screen was
        // away.
        signedIn = session.isGuestAuthorized();
        hotel = Hotel.from(this);

        // Hotel data is reloaded only on the first creation after the app sets its initialized
        // flag; clearing the flag makes later creations skip the reload.
        if (RalvaRen.getInstance().isInitialized()) {
            refreshHotelData();
            RalvaRen.getInstance().setInitialized(false);
        }

        // Replaces the injected value with the one looked up from this context.
        brandingManager = AppComponent.from(this);

        connectivityReceiver = new ConnectivityReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Without a hotel image the title is used, and the same happens if the image later fails
        // to load.
        if (hotel == null || hotel.getImageUrl() == null) {
            setTitleFromHotel();
            toolbarLogo = null;
        } else {
            ImageLoader.getInstance().displayImage(hotel.getImageUrl(), toolbarLogo, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    setTitleFromHotel();
                    toolbarLogo = null;
                }
            });
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                // Order screens show their own checkout, so the floating button is hidden there
                // and updated everywhere else.
                if ((fragment instanceof PlaceOrderMenuFragment) || (fragment instanceof PlaceOrderMenuItemFragment)) {
                    placeOrderButton.setVisibility(View.GONE);
                } else {
                    updatePlaceOrderButton();
                }
                updateCounter();
                // The tab bar only shows on a tab's root screen, where the back stack is empty.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    tabBar.setVisibility(View.VISIBLE);
                } else {
                    tabBar.setVisibility(View.GONE);
                }
            }
        });

        EnvironmentConfig.applyStyle(findViewById(R.id.dev_settings), this);

        updatePlaceOrderButton();

        getWindow().setBackgroundDrawable(null);

        PropertyBranding propertyBranding = brandingManager.getBranding().propertyBranding();

        // Applying background image
        {
            if (hotel != null) {
                String backgroundUrl = hotel.getBackgroundUrl();

                BrandingHelper.applyBackground(background, backgroundUrl, propertyBranding);
            }
        }

        // Applying floating checkout button style
        {
            FloatingCheckoutViewBranding branding = propertyBranding.floatingCheckoutViewBranding();
            // The button's background must be a GradientDrawable for this cast, so its fill and
            // border can be recolored in place.
            GradientDrawable backgroundDrawable = (GradientDrawable) placeOrderButton.getBackground();

            @ColorInt int hotelColor = 0;
            if (hotel != null) hotelColor = hotel.getColor();
            int backgroundColor = branding.backgroundColor(hotelColor);

            backgroundDrawable.setColor(backgroundColor);
            // The border is one density-independent pixel: density 2.0 gives 2 px.
            backgroundDrawable.setStroke(
                    (int) (1 * getResources().getDisplayMetrics().density),
                    branding.borderColor(0));

            placeOrderButton.setTextColor(branding.textColor(Color.WHITE));
        }

        // Themes the bar first so tabColors exists before updateKeyTabIcon uses it.
        applyTabBarTheme(false);

        updateKeyTabIcon();

        // After a restore the fragment manager already holds the screens, so a tab is only picked
        // on the first creation.
        if (savedInstanceState == null) {
            selectInitialTab();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handlePathItem(extras.getString("EXTRA_PATH_ITEM"), extras.getString("EXTRA_PATH_ID"));
        }
        // Built here and connected in onStart, where app-indexing calls need it.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

        customTabs = new CustomTabsHelper();
        customTabs.setConnectionCallback(new CustomTabsHelper.ConnectionCallback() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected() {
                // Links handed over before the service connected are prefetched once it does.
                launchLinks();
            }
        });

        imageChooser = new ImageChooser(this);
        imageChooser.setListener(new ImageChooser.Listener() {
            @Override
            public void onImageSelected(long mediaId, String path) {
                // A chosen image only reaches a ServiceFormFragment that is currently shown.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof ServiceFormFragment) {
                    ((ServiceFormFragment) fragment).openGalleryForControl(mediaId, path);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Loads the hotel by id on the thread pool, so hotel must not be null here.
     */
    private void refreshHotelData() {
        new HotelLoadTask(
                this, hotel.getId(), false, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Reloads the hotel, then refreshes the counter and the current tab from it.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ReloadListEvent e) {
        hotel = Hotel.from(this);
        updateCounter();
        updateTabContent();
    }

    public void pickImageForControl(long controlId) {
        // Passes the control id on to the image chooser's delete method.
        imageChooser.delete(controlId);
    }

    @OnClick(R.id.homeTab)
    public void onHomeClick() {
        selectTab(Tab.HOTEL_TAB);
    }

    @OnClick(R.id.profileTab)
    public void onKeyClick() {
        selectTab(Tab.KEY_TAB);
    }

    @OnClick(R.id.myStayTab)
    public void onMyStayClick() {
        selectTab(Tab.MY_STAY_TAB);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot run again, which is why startRefreshTimer builds a new one on
        // each resume.
        if (tabTimer != null) {
            tabTimer.cancel();
        }
    }

    @OnClick(R.id.goToCartBtn)
    public void onPlaceOrderButtonClick() {
        // The item count only feeds the checkout analytics event.
        final int count = CartDatabase.withDatabase(this, new CartDatabase.CartQuery<Integer>() {
            @Override
            public Integer run(CartDatabase db) {
                return db.countItems();
            }
        }).intValue();
        GuestAnalytics.CartEvents.onCheckOut(count);
        final List<CartEntry> list = CartDatabase.withDatabase(this, new CartDatabase.CartQuery<List<CartEntry>>() {
            @Override
            public List<CartEntry> run(CartDatabase db) {
                return db.getCartMenus();
            }
        });
        // More than one cart menu opens the menu list; exactly one opens that menu's items. The
        // list needs at least one entry, since get(0) throws on an empty list, and the button is
        // only visible when the item count is at least 1.
        pushFragment(list.size() > 1 ? PlaceOrderMenuFragment.newInstance() : PlaceOrderMenuItemFragment.newInstance(list.get(0).getMenuId()));
        placeOrderButton.setVisibility(View.GONE);
    }

    /**
     * Saves the tab before building its content, because updateTabContent and onResume read
     * currentTab.
     */
    public void selectTab(Tab tab) {
        currentTab = tab;
        updateTabContent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Paired with saveState in onSaveInstanceState, so an image pick in progress survives the
        // activity being recreated.
        imageChooser.restoreState(savedInstanceState);
    }

    /**
     * The label shows the cart's item count, and the button is hidden when the count is below 1: 3
     * shows the formatted label, 0 hides it.
     */
    public void updatePlaceOrderButton() {
        int count = CartDatabase.withDatabase(this, new CartDatabase.CartQuery<Integer>() {
            @Override
            public Integer run(CartDatabase db) {
                return db.countItems();
            }
        }).intValue();

        placeOrderButton.setText(getString(R.string.place_order_quantity_fmt, count));
        placeOrderButton.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCounter();

        // refresh networkManager data only if guest signed in
        if (session.isGuestAuthorized()) {
            refreshNetworkData();
        }

        // Reservation polling runs only for lock rooms that have a default room set.
        if (session.isLockRoom() && !TextUtils.isEmpty(session.getDefaultRoom())) {
            startRefreshTimer();
        }

        // The key tab is rebuilt on each resume, since the lock mode and the alarm choice may have
        // changed.
        if (currentTab == Tab.KEY_TAB) {
            // update content if #ALARM tab was selected
            updateTabContent();
        }

        // Check if language changed
        String language = LocaleManager.getInstance().getCurrentLanguage();
        // TextUtils.equals treats two nulls as equal, so an unset language on both sides does not
        // trigger a reload.
        boolean reloadContent = !TextUtils.equals(currentLanguage, language);
        // A sign-in change or a language change reloads the hotel and saves the new sign-in state.
        // A language change also reloads view history for signed-in guests and rebuilds the
        // current screen.
        if (signedIn != session.isGuestAuthorized() || reloadContent) {
            refreshHotelData();
            signedIn = session.isGuestAuthorized();
            if (reloadContent) {
                currentLanguage = language;
                if (session.isGuestAuthorized()) {
                    new GuestViewHistoryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentById(R.id.container);
                // The current fragment is recreated through its own newInstance method, when it
                // has one, so it renders in the new language. The container must hold a fragment
                // at this point.
                if (ReflectionUtil.hasNewInstanceMethod(fragment.getClass())) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, ReflectionUtil.newInstance(fragment.getClass()));
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Starts three network tasks on the thread pool. If the pool rejects one, the error is logged,
     * tasks already started keep running and later ones are not started.
     */
    public void refreshNetworkData() {
        try {
            new ServerStatusCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GuestViewHistoryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new CampaignMessagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Logger.error(e, "Can't start a new async task after network update.");
        }
    }

    /**
     * The badge shows the unread count only for a signed-in guest with at least one unread
     * message. INVISIBLE keeps its layout space.
     */
    public void updateCounter() {
        if (session.isGuestAuthorized()) {

            int totalCount = repository.countUnreadMessages();
            if (totalCount > 0) {
                totalCounter.setText(String.valueOf(totalCount));
                totalCounter.setVisibility(View.VISIBLE);
            } else {
                totalCounter.setVisibility(View.INVISIBLE);
            }
        } else {
            totalCounter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imageChooser.saveState(outState);
    }

    /**
     * Set in onStart and reused in onStop so the view that ends matches the one that started.
     */
    private Uri appUri, webUri;
    private String hotelName;
    private GoogleApiClient apiClient;
    private String currentLanguage;
    private boolean signedIn;

    @Override
    protected void onStart() {
        super.onStart();

        // Connects, records a view for the hotel through App Indexing and logs the result. Later
        // steps can log in with a stored token, register for events and bind custom tabs.
        apiClient.connect();
        hotelName = hotel.getName();
        // Spaces become underscores, so "Grand Hotel" is added as the path segment "Grand_Hotel"
        // after the app link's host part.
        appUri = buildAppLink(hotel.getName().replace(' ', '_'));
        webUri = buildWebLink(hotel.getCustomUrl());
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                hotelName,
                webUri,
                appUri
        );
        PendingResult<Status> pendingResult = AppIndex.AppIndexApi.start(apiClient, viewAction);
        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Logger.info("App Indexing API: Hotel " + hotelName + " view start successfully.");
                } else {
                    Logger.warn("App Indexing API: There was an error starting the hotel view."
                            + status.toString());
                }
            }
        });

        String token = tokenStore.getToken(hotel.getId());
        if (!TextUtils.isEmpty(token)) {
            // A stored token starts a login task for this hotel; with no token this step is
            // skipped.
            new UuidLoginTask(this, token).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Registration is checked first so a second onStart without an unregister does not
        // register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        customTabs.bindService(this);
    }

    @Override
    protected void onStop() {
        // Undoes onStart in the same steps: custom tabs are unbound and the App Indexing view is
        // ended before the client disconnects. EventBus is unregistered before super.onStop.
        customTabs.unbindService(this);
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                hotelName,
                webUri,
                appUri
        );

        PendingResult<Status> pendingResult = AppIndex.AppIndexApi.end(apiClient, viewAction);

        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Logger.info("App Indexing API: Recorded " + hotelName + " view end successfully.");
                } else {
                    Logger.warn("App Indexing API: There was an error recording the hotel view."
                            + status.toString());
                }
            }
        });
        apiClient.disconnect();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Does nothing for null. A facility with one function and one item goes straight to that item,
     * checked in order: service, menu, web surface, inventory. Any other facility opens its own
     * screen. If all four lists are empty in the direct case, nothing is pushed.
     */
    public void openFacility(Facility facility) {
        if (facility == null) {
            return;
        }
        List<Service> services = facility.getServices();
        List<Menu> menus = facility.getMenus();
        List<WebSurface> webSurfaces = facility.getWebSurfaces();
        List<Inventory> inventories = facility.getInventories();

        // If facility is "single function" (has one page with one type of content)
        // and has a single element of previous page, open it immediately

        if (facility.isSingleFunctionAndHasSingleItem()) {

            if (!services.isEmpty()) {
                pushFragment(ServiceFormFragment.newInstance(services.get(0), facility));
            } else if (!menus.isEmpty()) {
                pushFragment(MenuFragment.newInstance(menus.get(0), facility));
            } else if (!webSurfaces.isEmpty()) {
                openWebSurface(webSurfaces.get(0));
            } else if (!inventories.isEmpty()) {
                pushFragment(InventoryItemTypesFragment.newInstance(inventories.get(0).getId()));
            }

        } else {
            pushFragment(FacilityFragment.newInstance(facility));
        }

    }

    /**
     * Selecting the hotel tab empties the back stack first, so the facility and inventory screens
     * are pushed onto a fresh stack.
     */
    public void openFacilityAndGroup(long facilityId, long inventoryId) {
        selectTab(Tab.HOTEL_TAB);
        pushFragment(FacilityFragment.newInstance(facilityId));
        pushFragment(InventoryItemTypesFragment.newInstance(inventoryId));
    }

    private Uri buildAppLink(String name) {
        // Builds an android-app URI from the package name and the web host resource, then adds the
        // name as the last path segment.
        return Uri.parse(String.format("android-app://%s/http/%s/",
                "com.ralvaren.android.production", getString(R.string.web_host)))
                .buildUpon().appendPath(name).build();
    }

    private Uri buildWebLink(String path) {
        // The custom URL is added as one encoded path segment after the web host.
        return Uri.parse(getString(R.string.web_host))
                .buildUpon().appendPath(path).build();
    }

    /**
     * Saves the links and tries to prefetch them at once; if custom tabs is not yet connected,
     * onConnected tries again.
     */
    public void setLaunchLinks(List<String> launchLinks) {
        this.launchLinks = launchLinks;
        launchLinks();
    }

    /**
     * Does nothing for a null or empty list or before customTabs exists. For three links, the
     * first is the main URL and the other two are passed as other-URL bundles.
     */
    private void launchLinks() {
        Logger.debug("May launch links: %s", launchLinks);
        if (launchLinks == null || customTabs == null || launchLinks.isEmpty()) {
            return;
        }
        List<Bundle> otherLinks = new ArrayList<>();
        if (launchLinks.size() > 1) {
            for (int i = 1; i < launchLinks.size(); i++) {
                Bundle otherLink = new Bundle();
                otherLink.putParcelable("android.support.customtabs.otherurls.URL", Uri.parse(launchLinks.get(i)));
                otherLinks.add(otherLink);
            }
        }
        Uri mainLink = Uri.parse(launchLinks.get(0));
        customTabs.mayLaunchUrl(mainLink, null, otherLinks);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the existing task, so this activity starts as the root of a
     * new task.
     */
    public static Intent createRestartIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Replaces the current screen and adds the step to the back stack, with no tag.
     */
    public void pushFragment(Fragment fragment) {
        pushFragmentTagged(fragment, null);
    }

    public void pushFragmentTagged(Fragment fragment, String tag) {
        pushFragmentWithMode(fragment, tag, false);
    }

    /**
     * An empty container takes the fragment as it is. A fragment of the same class as the current
     * one is never pushed, so a screen cannot be stacked on another of its own type. With append
     * the new fragment is added over the current one instead of replacing it. Either way the step
     * goes on the back stack with no name.
     */
    public void pushFragmentWithMode(Fragment fragment, String tag, boolean append) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        final String currentClassName = current != null ? current.getClass().getName() : null;
        final String newClassName = fragment.getClass().getName();
        if (!newClassName.equals(currentClassName)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first pair animates the push and the second pair the pop, so a back step slides
            // the other way.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            if (append) {
                transaction.add(R.id.container, fragment, tag);
            } else {
                transaction.replace(R.id.container, fragment, tag);
            }
            transaction.addToBackStack(null);
            // Allowing state loss lets a push after onSaveInstanceState go through instead of
            // throwing, though the step may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The counter is refreshed even when nothing changes. A screen of the same class (or a
     * subclass) as the current one is kept. Otherwise the whole back stack is popped and the
     * container replaced without adding a back-stack entry, so a tab's root is not on the back
     * stack and back moves the task away.
     */
    private void showFragment(Fragment fragment) {
        updateCounter();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (fragment.getClass().isInstance(supportFragmentManager.findFragmentById(R.id.container))) {
            return;
        }
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Ticket changes can change the unread total.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TicketsUpdatedEvent e) {
        updateCounter();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConversationUpdatedEvent e) {
        updateCounter();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConfigAvailableEvent event) {
        // Saving the sign-in state after this reload stops onResume from reloading again for the
        // same change.
        refreshHotelData();
        signedIn = session.isGuestAuthorized();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(InventoryChangedEvent event) {
        updateTabContent();
    }
}
