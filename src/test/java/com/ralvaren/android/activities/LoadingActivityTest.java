package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.production.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The white-label preset of hotel 101: the start routes to it and the loading screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @BeforeClass
    public static void preset() {
        AppTestSupport.backend();
        System.setProperty(StartupLoader.HOTEL_PROPERTY, "101");
    }

    @AfterClass
    public static void clearPreset() {
        System.clearProperty(StartupLoader.HOTEL_PROPERTY);
    }

    @After
    public void reset() {
        AppTestSupport.resetAppState();
    }

    /** The single hotel is loaded behind its welcome text; a tap on the status label then opens the main screen. */
    @Test
    public void openHotelLoadsItThenOpensMain() {
        Robolectric.buildActivity(StartupActivity.class).setup();
        Intent intent = StartedActivities.await(LoadingActivity.class);

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.status_label);
        String loaded = activity.getString(R.string.loading_loaded);
        AppTestSupport.await("hotel loaded", () -> loaded.contentEquals(status.getText()));
        assertEquals(Long.valueOf(101L), com.ralvaren.android.common.AppSettings.getInstance().getHotelId());

        status.performClick();
        StartedActivities.await(MainActivity.class);
    }
}
