/*
 * Robolectric tests of the partner login, which the main activity's options menu starts as an
 * activity for a result. Because the test does not let Robolectric start that activity,
 * openPartnerLogin builds PropertiesActivity from the captured intent. The click helper runs the
 * main looper before and after each click so posted work settles. One test logs in and flips the
 * device settings, which are then read back from the shared AppSettings instance; the other is
 * refused with its toast.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.PropertiesActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Partner login from the home menu, then the device settings kept in AppSettings. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginFragmentTest extends AppTest {

    /**
     * Idling before the click settles pending UI work, and idling after runs the work the click
     * posts, so the toast can be read straight away.
     */
    private static void click(PropertiesActivity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hotel 101's home menu opens the partner login. */
    private static PropertiesActivity openPartnerLogin() {
        // The hotel must be loaded before MainActivity is built, so that its options menu has the
        // partner login entry.
        MainScreens.loadHotel(101L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clickMenuItem(R.id.action_partner_login);
        // The login is started for a result, so its intent is taken from the activity started next
        // and used to build the login activity.
        Intent partner = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PropertiesActivity.class, partner).setup().get();
    }

    @Test
    public void partnerLoginOpensDeviceSettings() {
        // The instance is taken before the login, and the same instance is checked after the
        // switches are flipped.
        AppSettings settings = AppSettings.getInstance();
        PropertiesActivity activity = openPartnerLogin();

        // Submitting with both fields empty gives the empty-value toast and no login.
        click(activity, R.id.loginButton);
        assertEquals(activity.getString(R.string.partner_error_empty_value), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.userName)).setText("frontdesk");
        ((EditText) activity.findViewById(R.id.password)).setText("harbour1");
        click(activity, R.id.loginButton);
        // The settings screen appears only after the login's answer, so the test polls until it is
        // both present and resumed.
        AppTestSupport.await("settings", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return shown instanceof SettingsFragment && shown.isResumed();
        });
        // One click on each switch must turn its lock on, as the assertion below expects, so all
        // three locks start off.
        activity.findViewById(R.id.switchAppClose).performClick();
        activity.findViewById(R.id.switchLockHotel).performClick();
        activity.findViewById(R.id.switchLockRoom).performClick();
        ((EditText) activity.findViewById(R.id.editTextRoomNumber)).setText("214");
        assertTrue(settings.isLockApp() && settings.isLockHotel() && settings.isLockRoom());
        // The room number is kept exactly as typed.
        assertEquals("214", settings.getDefaultRoom());
    }

    /** A wrong password is refused with its toast; no settings open and the guest keeps the hotel. */
    @Test
    public void partnerLoginRefusesWrongPassword() {
        PropertiesActivity activity = openPartnerLogin();
        ((EditText) activity.findViewById(R.id.userName)).setText("frontdesk");
        ((EditText) activity.findViewById(R.id.password)).setText("harbour2");
        click(activity, R.id.loginButton);
        String refused = activity.getString(R.string.partner_error_wrong_creds);
        // The refusal arrives as a toast after the login's answer, so the test polls for its text.
        AppTestSupport.await("refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        // A refused login leaves the hotel id at 101.
        assertEquals(Long.valueOf(101L), AppSettings.getInstance().getHotelId());
    }
}
