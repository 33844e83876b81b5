package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import okhttp3.mockwebserver.RecordedRequest;

/** The white-label preset of hotel 101: the start routes to it and the loading screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends AppTest {

    @BeforeClass
    public static void preset() {
        // The preset is set before any activity is built, so the start reads it; it is cleared
        // after the class, so later test classes start without it.
        System.setProperty(StartupLoader.HOTEL_PROPERTY, "101");
    }

    @AfterClass
    public static void clearPreset() {
        System.clearProperty(StartupLoader.HOTEL_PROPERTY);
    }

    /** The single hotel is entered (app_auth), then loaded (full JSON) behind its welcome text; a tap on the status label then opens the main screen. */
    @Test
    public void openHotelLoadsItThenOpensMain() throws InterruptedException {
        Robolectric.buildActivity(StartupActivity.class).setup();
        // The intent StartupActivity started is replayed into a new controller, because
        // Robolectric only records started activities and does not launch them.
        Intent intent = StartedActivities.await(LoadingActivity.class);

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.status_label);
        String loaded = activity.getString(R.string.loading_loaded);
        // Compares against the resource string rather than literal text, so the wait holds
        // whatever language the app runs in.
        AppTestSupport.await("hotel loaded", () -> loaded.contentEquals(status.getText()));
        assertEquals(Long.valueOf(101L), AppSettings.getInstance().getHotelId());
        WebView welcome = activity.findViewById(R.id.welcome_webview);
        assertTrue(Shadows.shadowOf(welcome).getLastLoadDataWithBaseURL().data.contains("Welcome to Harbour View"));

        List<String> calls = new ArrayList<>();
        RecordedRequest request;
        while ((request = AppTestSupport.backend().server().takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            // Strips the query string so the paths can be compared with the bare endpoints below.
            calls.add(request.getPath().replaceAll("\\?.*", ""));
        }
        // Uses the last auth call and the last full load, so earlier calls to the same paths do
        // not matter. For example, [/app_auth, /api/hotel/fullJson] gives 0 < 1 and passes, while
        // a missing fullJson gives -1 and fails.
        int auth = calls.lastIndexOf("/app_auth");
        assertTrue(calls.toString(), auth >= 0 && auth < calls.lastIndexOf("/api/hotel/fullJson"));

        status.performClick();
        StartedActivities.await(MainActivity.class);
    }
}
