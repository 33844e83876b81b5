package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacilityFragmentTest extends AppTest {

    /** The Spa shows its hours, description and phone (a tap dials it) and a row for its web surface. */
    @Test
    public void facilityShowsHoursPhoneAndRows() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        activity.openFacility(RalvaRen.getInstance().getHotel().getFacilityById(1004));
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(activity) instanceof FacilityFragment);
        String text = MainScreens.text(activity);
        assertTrue(text, text.contains("Treatments and sauna.") && text.contains("Spa treatments") && text.contains("Available"));

        MainScreens.tapRow(activity, 1);
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:+441273000140", dial.getDataString());
        assertTrue(MainScreens.tapRow(activity, 2) instanceof WebSurfaceFragment);
    }

    /** On a device with no phone app (a tablet), the Spa's phone row says so instead of closing the app. */
    @Test
    public void facilityPhoneRowWithoutPhoneAppShowsNotice() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        activity.openFacility(RalvaRen.getInstance().getHotel().getFacilityById(1004));
        MainScreens.idle(300);
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        try {
            MainScreens.tapRow(activity, 1);
        } finally {
            Shadows.shadowOf(activity.getApplication()).checkActivities(false);
        }
        assertEquals(activity.getString(R.string.error_no_phone_applications), ShadowToast.getTextOfLatestToast());
    }

    /** A group lists its facilities; a facility with one menu only opens that menu at once. */
    @Test
    public void facilityGroupListsAndSingleFunctionOpensItsItem() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        activity.pushFragment(FacilityGroupFragment.newInstance(11));
        MainScreens.idle(300);
        String text = MainScreens.text(activity);
        assertTrue(text, text.contains("Harbour Restaurant") && text.contains("Lobby Bar"));
        assertTrue(MainScreens.tapRow(activity, 2) instanceof MenuFragment);
    }
}
