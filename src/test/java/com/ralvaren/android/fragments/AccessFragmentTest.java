/*
 * Drives the Key tab of MainActivity through signing out, signing in and leaving the property,
 * with a guest signed in either by last name and room or by access token. Each test reaches the
 * tab through keyTabOfSignedInGuest or by opening the main screen and running the access-token
 * task. It then acts through click and confirm, which idle the main looper around each tap so that
 * queued fragment changes and dialogs settle before the assertions read them. The outcome is read
 * back from the shared AppSettings and RalvaRen instances returned by getInstance.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.AccessTokenLoginTask;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Key tab: sign out with confirmation, sign in, leave the property. */
@RunWith(RobolectricTestRunner.class)
public class AccessFragmentTest extends AppTest {

    /**
     * One signed-in guest goes through all three actions in order. Log out needs confirmation
     * before the authorization is dropped, Log in then starts SignInActivity, and Leave property
     * needs confirmation before StartupActivity starts and the main screen finishes.
     */
    @Test
    public void keyTabLogOutLogInAndLeaveProperty() {
        AppSettings settings = AppSettings.getInstance();
        MainActivity main = keyTabOfSignedInGuest();
        TextView label = main.findViewById(R.id.access_label);
        // The format takes the room first and the last name second, both from the guest's
        // reservation.
        assertEquals(main.getString(R.string.you_are_logged_in_fmt, "7", "Müller"), label.getText().toString());

        click(main, R.id.logoutBtn);
        confirm();
        // Sign-out completes asynchronously, so the setting is polled rather than checked right
        // after the confirm.
        AppTestSupport.await("signed out", () -> !settings.isGuestAuthorized());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBtn).getVisibility());

        click(main, R.id.loginBtn);
        // getNextStartedActivity removes the intent from the queue, so the later poll sees only
        // activities started after this one.
        Intent signIn = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        click(main, R.id.leavePropertyBtn);
        confirm();
        // Each poll takes one started intent off the queue and succeeds only once an intent
        // targets StartupActivity.
        AppTestSupport.await("back to the start", () -> {
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            return next != null && StartupActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Leaving clears the stored hotel id, so the next start has no saved hotel to route to.
        assertNull(settings.getHotelId());
        assertTrue(main.isFinishing());
    }

    /** With no current hotel left to the app, a signed-in guest's Log out still asks and signs out. */
    @Test
    public void keyTabLogOutWithoutCurrentHotel() {
        AppSettings settings = AppSettings.getInstance();
        MainActivity main = keyTabOfSignedInGuest();
        AppTestSupport.awaitBackgroundIdle(); // a hotel reload after the sign-in would set the hotel again
        // With the current hotel cleared, Log out must still show its dialog and sign the guest
        // out.
        RalvaRen.getInstance().setHotel(null);

        click(main, R.id.logoutBtn);
        confirm();
        AppTestSupport.await("signed out", () -> !settings.isGuestAuthorized());
    }

    /** Hotel 201's guest Müller, room 7, signed in, on the Key tab. */
    private static MainActivity keyTabOfSignedInGuest() {
        // The hotel is loaded first so that the sign-in and the MainActivity built below both have
        // a current hotel.
        MainScreens.loadHotel(201L);
        // Run on the thread pool so the sign-in proceeds in the background while the test thread
        // polls for the authorized flag.
        new SignInTask(null, "Müller", "7", null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.await("signed in", AppSettings.getInstance()::isGuestAuthorized);
        // Built only after sign-in, so the Key tab shows the signed-in state from its first
        // layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.profileTab);
        // Presence alone can be true before the tab switch puts the button on screen, so isShown
        // is required as well.
        AppTestSupport.await("Key tab", () -> main.findViewById(R.id.logoutBtn) != null
                && main.findViewById(R.id.logoutBtn).isShown());
        return main;
    }

    /** Signed in by access token, the Key tab names the guest's room and last name from the reservation. */
    @Test
    public void keyTabNamesGuestSignedInByAccessToken() {
        // Opened with the guest not signed in; the access-token task below does the sign-in, with
        // the activity as its context.
        MainActivity main = MainScreens.open(201, false, null).get();
        new AccessTokenLoginTask(main, "tok-mueller-5201").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.await("signed in", AppSettings.getInstance()::isGuestAuthorized);
        // Waiting for all background work, not just the flag, lets the reservation data behind the
        // label arrive before the tab opens.
        AppTestSupport.awaitBackgroundIdle();
        click(main, R.id.profileTab);
        TextView label = main.findViewById(R.id.access_label);
        assertEquals(main.getString(R.string.you_are_logged_in_fmt, "7", "Müller"), label.getText().toString());
    }

    /**
     * Idling before the tap runs pending layout and fragment work so that the view exists; idling
     * after it runs whatever the click posted.
     */
    private static void click(MainActivity main, int id) {
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The latest dialog may be the AndroidX AlertDialog or the platform one, so the positive
     * button is fetched through whichever class it is. A dialog that is not showing fails the
     * assertion.
     */
    private static void confirm() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
