package com.ralvaren.android.common;

import static org.junit.Assert.assertEquals;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.production.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics: the app's events reach the Mixpanel stand-in, whose token the tests set. */
@RunWith(RobolectricTestRunner.class)
public class GuestAnalyticsTest extends AppTest {

    private final MixpanelAPI mixpanel = MixpanelAPI.getInstance(RuntimeEnvironment.getApplication(),
            EnvironmentConfig.getDefaultEnvironment().mixpanelToken);

    /** A signed-in guest's tab change reaches Mixpanel with the reservation, the user and the super properties init set. */
    @Test
    public void eventsCarryUserAndSuperProperties() throws Exception {
        int before = mixpanel.events().size();
        MainActivity activity = MainScreens.open(101, true, null).get();
        activity.findViewById(R.id.myStayTab).performClick();
        MainScreens.idle(200);

        List<JSONObject> events = mixpanel.events();
        JSONObject properties = events.subList(before, events.size()).stream()
                .filter(e -> "Guest.Nav.MyStay".equals(e.optString("event"))).findFirst()
                .orElseThrow(() -> new AssertionError("no Guest.Nav.MyStay in " + events)).getJSONObject("properties");
        assertEquals("Smith", properties.getString("Reservation.LastName"));
        assertEquals(AppSettings.getInstance().getUserId(), properties.getString("distinct_id"));
        assertEquals(101, properties.getLong("Hotel.Id"));
        assertEquals("Harbour View Hotel", properties.getString("Hotel.Name"));
    }

    /** On start, init registers the app's own version (the manifest's versionName), not the platform's code name. */
    @Test
    public void appVersionIsTheAppsVersion() throws Exception {
        Robolectric.buildActivity(StartupActivity.class).setup();
        assertEquals("23.9.000", mixpanel.getSuperProperties().getString("App.Version"));
    }
}
