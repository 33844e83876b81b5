/*
 * Sets a property-group preset as a system property for the whole class, so StartupActivity opens
 * PropertiesListActivity for group 1. The list loads the group's three hotels and its logo
 * asynchronously. Tapping a hotel records it in SelectionState and either starts LoadingActivity
 * at once, or starts SignInActivity for a result and opens LoadingActivity only on RESULT_OK.
 * StartedActivities.await returns each started intent, which the tests use to build the next
 * screen. The second test shows the chosen hotel survives recreating the list between starting
 * sign-in and receiving its result.
 */
package com.ralvaren.android.ui.properties;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.SelectionState;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.activities.LoadingActivity;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The white-label preset of property group 1: its hotels are listed under its logo and opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesListActivityTest extends AppTest {

    /**
     * Set once before any test in the class and cleared after all of them, so other test classes
     * start without the preset.
     */
    @BeforeClass
    public static void preset() {
        System.setProperty(StartupLoader.GROUP_PROPERTY, "1");
    }

    @AfterClass
    public static void clearPreset() {
        System.clearProperty(StartupLoader.GROUP_PROPERTY);
    }

    /** The group's start opens its list; a hotel without sign-in opens, one that needs it opens after sign-in. */
    @Test
    public void propertyGroupListsHotelsAndOpensOne() {
        Robolectric.buildActivity(StartupActivity.class).setup();
        Intent listIntent = StartedActivities.await(PropertiesListActivity.class);
        // selectedGroupId is a Long, so the expected value is boxed to compare equal.
        assertEquals(Long.valueOf(1L), SelectionState.selectedGroupId);

        PropertiesListActivity activity = Robolectric.buildActivity(PropertiesListActivity.class, listIntent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        AppTestSupport.await("group's hotels", () -> list.getAdapter().getCount() == 3);
        ImageView logo = activity.findViewById(R.id.toolbar_logo);
        AppTestSupport.await("group's logo", () -> logo.getDrawable() != null && logo.isShown());

        // Position 0 is hotel 101. It needs no sign-in, so LoadingActivity starts directly with
        // that id.
        list.performItemClick(null, 0, 0);
        Intent loading = StartedActivities.await(LoadingActivity.class);
        assertEquals(101L, loading.getLongExtra("EXTRA_HOTEL_ID", 0));
        assertEquals(Long.valueOf(101L), SelectionState.selectedHotelId);

        // Position 1 is Marina Suites, hotel 102, which goes through sign-in first.
        assertEquals("Marina Suites", ((HotelBase) list.getAdapter().getItem(1)).getName());
        list.performItemClick(null, 1, 1);
        Intent signIn = StartedActivities.await(SignInActivity.class);
        // Delivers RESULT_OK for the sign-in intent, as a finished sign-in would. Only then does
        // LoadingActivity start for 102.
        Shadows.shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals(102L, StartedActivities.await(LoadingActivity.class).getLongExtra("EXTRA_HOTEL_ID", 0));
    }

    /** The list is recreated (rotated) while sign-in is open; sign-in's success still opens the chosen hotel. */
    @Test
    public void hotelChosenBeforeRecreationOpensAfterSignIn() {
        Robolectric.buildActivity(StartupActivity.class).setup();
        Intent listIntent = StartedActivities.await(PropertiesListActivity.class);
        ActivityController<PropertiesListActivity> controller =
                Robolectric.buildActivity(PropertiesListActivity.class, listIntent).setup();
        ListView list = controller.get().findViewById(R.id.list);
        AppTestSupport.await("group's hotels", () -> list.getAdapter().getCount() == 3);

        list.performItemClick(null, 1, 1);
        StartedActivities.await(SignInActivity.class);
        // The request code is read before recreation, because the new instance must receive the
        // result under the same code.
        int requestCode = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        // Recreation replaces the activity instance, so the hotel chosen at position 1 must be
        // kept across it for the result to open 102.
        controller.recreate();
        Shadows.shadowOf(controller.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        assertEquals(102L, StartedActivities.await(LoadingActivity.class).getLongExtra("EXTRA_HOTEL_ID", 0));
    }
}
