package com.ralvaren.android.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.fragments.FacilityFragment;
import com.ralvaren.android.fragments.FacilityGroupFragment;
import com.ralvaren.android.fragments.HotelInfoFragment;
import com.ralvaren.android.fragments.WebSurfaceFragment;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelFragmentTest extends AppTest {

    /**
     * Hotel 101 (classic) in test mode, which forces the modern home; its tiles (hotel info, the groups, the lone facility) each open their screen.
     */
    @Test
    public void hotelHomeOpensInfoGroupsAndFacility() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        Fragment home = MainScreens.shown(activity);
        assertTrue(home instanceof HotelFragmentModern);
        ListView list = home.getView().findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(MainScreens.text(activity).contains("Dining"));

        assertTrue(MainScreens.tapRow(activity, 0) instanceof HotelInfoFragment);
        activity.onBackPressed();
        MainScreens.idle(200);
        Fragment group = MainScreens.tapRow(activity, 1);
        assertTrue(group instanceof FacilityGroupFragment);
        // The header text takes the branding's text colour (white by default, over the dimmed photo).
        assertEquals(AppComponent.from(activity).getBranding().propertyBranding().textColor(),
                ((TextView) group.getView().findViewById(R.id.facilityDescription)).getCurrentTextColor());
        activity.onBackPressed();
        MainScreens.idle(200);
        assertTrue(MainScreens.tapRow(activity, 3) instanceof FacilityFragment);
    }

    /** Hotel 102 (modern) shows the modern list in test mode too, whose rows open facilities. */
    @Test
    public void modernHomeListsRows() {
        MainActivity activity = MainScreens.open(102, false, null).get();
        assertTrue(MainScreens.shown(activity) instanceof HotelFragmentModern);
        assertTrue(MainScreens.text(activity).contains("Reception"));
        assertTrue(MainScreens.tapRow(activity, 1) instanceof FacilityFragment);
    }

    /** Out of test mode, hotel 101 shows its own, classic home, whose rows open their screens. */
    @Test
    public void classicHomeListsRowsOutOfTestMode() {
        System.clearProperty(EnvironmentConfig.TEST_MODE_PROPERTY);
        try {
            MainActivity activity = MainScreens.open(101, false, null).get();
            assertTrue(MainScreens.shown(activity) instanceof HotelFragment);
            assertTrue(MainScreens.text(activity).contains("Dining"));
            assertTrue(MainScreens.tapRow(activity, 0) instanceof HotelInfoFragment);
        } finally {
            System.setProperty(EnvironmentConfig.TEST_MODE_PROPERTY, "true");
        }
    }

    /** A facility whose one function is a single web surface opens that surface straight from the home (hotel 103). */
    @Test
    public void loneWebSurfaceOpensFromHome() {
        MainActivity activity = MainScreens.open(103, false, null).get();
        Fragment shown = MainScreens.tapRow(activity, 1);
        assertTrue("" + shown, shown instanceof WebSurfaceFragment);
    }
}
