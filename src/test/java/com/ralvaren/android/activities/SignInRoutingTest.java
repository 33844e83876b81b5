package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.properties.PropertiesListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.greenrobot.event.EventBus;
import unnamed.ConfigAvailableEvent;

/** Hotels that need sign-in: StartupActivity and PropertiesListActivity open SignInActivity first. */
@RunWith(RobolectricTestRunner.class)
public class SignInRoutingTest extends AppTest {

    @After
    public void reset() {
        System.clearProperty(StartupLoader.HOTEL_PROPERTY);
        System.clearProperty(StartupLoader.GROUP_PROPERTY);
    }

    /** A preset hotel needing sign-in asks for it; cancelling clears the settings and closes the start. */
    @Test
    public void startupRoutesToSignInAndCancelClearsSelection() {
        System.setProperty(StartupLoader.HOTEL_PROPERTY, "102");
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent signIn = StartedActivities.await(SignInActivity.class);
        assertEquals(Long.valueOf(102L), AppSettings.getInstance().getHotelId());

        Shadows.shadowOf(startup).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertNull(AppSettings.getInstance().getHotelId());
        assertTrue(startup.isFinishing());
    }

    /** A config event while the saved hotel is not at hand loads it and asks for sign-in; a successful sign-in loads it again and opens it. */
    @Test
    public void startupSignInResultOpensTheLoadedSavedHotel() {
        AppSettings.getInstance().setHotelId(102L);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        EventBus.getDefault().post(new ConfigAvailableEvent(false));
        Intent signIn = StartedActivities.await(SignInActivity.class);

        Shadows.shadowOf(startup).receiveResult(signIn, Activity.RESULT_OK, null);
        Intent loading = StartedActivities.await(LoadingActivity.class);
        assertEquals(102L, loading.getLongExtra("EXTRA_HOTEL_ID", 0));
    }

    /** In the group's list, a hotel needing sign-in opens it; a cancel clears the hotel selection. */
    @Test
    public void propertiesListRoutesToSignInAndCancelClearsSelection() {
        System.setProperty(StartupLoader.GROUP_PROPERTY, "1");
        Robolectric.buildActivity(StartupActivity.class).setup();
        PropertiesListActivity list = Robolectric.buildActivity(PropertiesListActivity.class,
                StartedActivities.await(PropertiesListActivity.class)).setup().get();
        ListView listView = list.findViewById(R.id.list);
        AppTestSupport.await("hotels listed", () -> listView.getAdapter().getCount() == 3);

        listView.performItemClick(null, 1, 1);
        Intent signIn = StartedActivities.await(SignInActivity.class);
        assertEquals(Long.valueOf(102L), AppSettings.getInstance().getHotelId());
        Shadows.shadowOf(list).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertNull(AppSettings.getInstance().getHotelId());
    }
}
