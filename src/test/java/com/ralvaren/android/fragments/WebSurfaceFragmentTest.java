/*
 * Tests the in-app web surface of a facility: the URL its web view loads, the hood overlay shown
 * while loading and after a failure, the refresh action, links with schemes the web view cannot
 * load, and the switch to a Custom Tab. Page events are driven by calling the WebViewClient the
 * fragment installed, taken from the shadow web view, since no real page loads. Apps meant to
 * answer intents are registered with the shadow package manager before the action that looks for
 * them.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsService;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.models.WebSurface;
import com.ralvaren.android.production.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSurfaceFragmentTest extends AppTest {

    /**
     * Facility 1004 of the current hotel must exist and have a web surface, so a hotel has to be
     * loaded first.
     */
    private static WebSurface spaSurface() {
        return RalvaRen.getInstance().getHotel().getFacilityById(1004).getWebSurfaces().get(0);
    }

    /**
     * The idle lets the fragment come up before the shown fragment is cast to WebSurfaceFragment.
     */
    private static WebSurfaceFragment openSpaSurface(MainActivity activity) {
        activity.openWebSurface(spaSurface());
        MainScreens.idle(300);
        return (WebSurfaceFragment) MainScreens.shown(activity);
    }

    /** The Spa page loads from the stand-in under the hood overlay, which leaves once loaded and comes back on refresh. */
    @Test
    public void webSurfaceLoadsUnderHoodAndRefreshes() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        WebSurfaceFragment surface = openSpaSurface(activity);
        WebView web = surface.getView().findViewById(R.id.web_surface_web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals(AppTestSupport.backend().url() + "/web/surface/4001", shadow.getLastLoadedUrl());
        assertTrue(MainScreens.text(activity).contains("Loading Spa treatments"));

        // onPageFinished is called by hand because the shadow web view loads nothing. The looper
        // is advanced 1500 ms so posted work can run, and the wait confirms the hood's tag is
        // gone.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppTestSupport.await("hood gone", () -> surface.getChildFragmentManager().findFragmentByTag("HOOD_FRAGMENT_TAG") == null);

        // The refresh item goes straight to onOptionsItemSelected. It must call reload exactly
        // once and put the hood back under the same tag.
        surface.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        MainScreens.idle(200);
        assertEquals(1, shadow.getReloadInvocations());
        assertNotNull(surface.getChildFragmentManager().findFragmentByTag("HOOD_FRAGMENT_TAG"));
    }

    /** A page that fails to load shows the hood's failure icon in the hood's content colour. */
    @Test
    public void failedPageShowsFailureIconInHoodColour() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        WebSurfaceFragment surface = openSpaSurface(activity);
        WebView web = surface.getView().findViewById(R.id.web_surface_web_view);
        // A host-lookup error on the surface's own URL acts as the page failing to load.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", spaSurface().getUrl());
        MainScreens.idle(200);
        assertTrue(MainScreens.text(activity).contains("Spa treatments could not be loaded."));

        ImageView icon = surface.getChildFragmentManager().findFragmentByTag("HOOD_FRAGMENT_TAG").getView()
                .findViewById(R.id.hood_icon);
        assertEquals(R.drawable.failure_icon, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The expected colour is the hood branding's content colour, with white passed as the
        // default. It is applied with SRC_ATOP, which tints the icon's drawn pixels.
        int content = AppComponent.from(activity).getBranding().propertyBranding().hoodViewBranding().contentColor(Color.WHITE);
        assertEquals(new PorterDuffColorFilter(content, PorterDuff.Mode.SRC_ATOP), icon.getDrawable().getColorFilter());
    }

    /** mailto: and tel: links the web view cannot load go to a mail or phone app, or tell that none is there. */
    @Test
    public void webSurfaceMailAndPhoneLinksOpenApps() throws Exception {
        MainActivity activity = MainScreens.open(101, false, null).get();
        WebSurfaceFragment surface = openSpaSurface(activity);
        WebView web = surface.getView().findViewById(R.id.web_surface_web_view);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        // Links reach the fragment as ERROR_UNSUPPORTED_SCHEME errors. With no mail app
        // registered, the mailto link produces only the no-email toast.
        client.onReceivedError(web, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "", "mailto:spa@example.com");
        assertEquals(activity.getString(R.string.error_no_email_applications), ShadowToast.getTextOfLatestToast());

        // The dialer's filter has ACTION_DIAL, the tel scheme and CATEGORY_DEFAULT. startActivity
        // adds CATEGORY_DEFAULT to implicit intents, so without it the dialer would not resolve.
        ShadowPackageManager pm = Shadows.shadowOf(activity.getPackageManager());
        ComponentName dialer = new ComponentName("com.example.dialer", "Dialer");
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dialFilter = new IntentFilter(Intent.ACTION_DIAL);
        dialFilter.addCategory(Intent.CATEGORY_DEFAULT);
        dialFilter.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dialFilter);
        client.onReceivedError(web, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "", "tel:+441273000140");
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The + shows as %2B, so the number reaches the intent Uri-encoded rather than as the raw
        // link.
        assertEquals("tel:%2B441273000140", dial.getDataString());
    }

    /** In production a web surface with a url opens in the browser's Custom Tab when one is there. */
    @Test
    public void customTabInProduction() throws Exception {
        MainActivity activity = MainScreens.open(101, false, null).get();
        // A browser for http VIEW intents and a service answering the Custom Tabs connection
        // action are both registered, so a browser that offers Custom Tabs can be found.
        ShadowPackageManager pm = Shadows.shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("com.example.browser", "Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        // productionHost is set to PRODUCTION_HOST by reflection so the app takes its production
        // path. The finally restores the earlier value even if openWebSurface throws, which keeps
        // later tests on their usual host.
        Field host = EnvironmentConfig.class.getDeclaredField("productionHost");
        host.setAccessible(true);
        Object standIn = host.get(null);
        Field production = EnvironmentConfig.class.getDeclaredField("PRODUCTION_HOST");
        production.setAccessible(true);
        host.set(null, production.get(null));
        try {
            activity.openWebSurface(spaSurface());
        } finally {
            host.set(null, standIn);
        }
        // A Custom Tab launch shows up as an intent bound to the registered browser's package and
        // carrying the surface's own url.
        Intent tab = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.browser", tab.getPackage());
        assertEquals(Uri.parse(spaSurface().getUrl()), tab.getData());
    }
}
