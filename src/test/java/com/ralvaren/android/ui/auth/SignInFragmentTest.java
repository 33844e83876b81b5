/*
 * Drives SignInActivity under Robolectric against the backend from AppTestSupport. The static
 * helpers open the activity as the startup path does: they store the hotel id, fetch its preview
 * synchronously and pass it in the intent. They also click and type through the views, idling the
 * main looper around each click so posted work runs. The tests cover validation and server errors,
 * a pre-arrival sign-in and access requests by email and phone. They also cover screens destroyed
 * before the server answers. Hotel 101 offers sign-in; hotel 103 shows only the request-access
 * form.
 */
package com.ralvaren.android.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.production.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RequestSentDialog;

/** Guest sign-in and access requests on SignInActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest extends AppTest {

    /** Opens sign-in for a hotel the way StartupActivity does: hotel id saved, its preview passed. */
    static SignInActivity open(long hotelId) throws Exception {
        return start(hotelId).get();
    }

    /**
     * Stores the hotel id before the synchronous preview call and before the activity exists, so
     * both see the chosen hotel. Returns the controller so tests can drive the lifecycle. A
     * network failure on the preview surfaces as the IOException from execute().
     */
    static ActivityController<SignInActivity> start(long hotelId) throws Exception {
        AppSettings.getInstance().setHotelId(hotelId);
        HotelPreview preview = RalvaRen.getInstance().getServiceFactory().getHotelApi().getHotelPreview(hotelId).execute().body();
        return Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(RuntimeEnvironment.getApplication(), preview)).setup();
    }

    static void click(Activity activity, int id) {
        // Idling first lets pending layout and fragment work settle so the view is in place.
        // Idling after runs whatever the click posted to the main thread.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Empty field -> the validation message with the hotel's label; wrong room -> the server's error; pre-arrival -> RESULT_OK. */
    @Test
    public void signInCurrentGuestAndPreArrival() throws Exception {
        // The label override is active only while the activity opens and reads the preview. It is
        // cleared in finally so other tests see the default label. The later message shows the
        // label was taken at open time.
        AppTestSupport.backend().updateHotel(101, "roomLabelOverride", "Cabin");
        SignInActivity activity;
        try {
            activity = open(101);
        } finally {
            AppTestSupport.backend().updateHotel(101, "roomLabelOverride", null);
        }
        TextView error = activity.findViewById(R.id.errorMessage);
        type(activity, R.id.first_login_parameter, "Smith");
        // Only the first field is filled, so validation fails locally and names the hotel's room
        // label.
        click(activity, R.id.loginBtn);
        assertEquals("Please enter your Cabin.", error.getText().toString());

        type(activity, R.id.second_login_parameter, "999");
        // Room 999 matches no reservation, so this error comes from the server and shows up
        // asynchronously.
        click(activity, R.id.loginBtn);
        AppTestSupport.await("server error", () -> error.getText().toString().contains("could not find a reservation"));
        assertTrue(!AppSettings.getInstance().isGuestAuthorized());

        // Pre-arrival mode takes a confirmation number in the second field instead of a room,
        // while the first field still holds Smith.
        click(activity, R.id.preArrivalButton);
        type(activity, R.id.second_login_parameter, "RES1001");
        click(activity, R.id.loginBtn);
        // On success the activity finishes with RESULT_OK, and settings hold both the last name
        // and the confirmation number.
        AppTestSupport.await("sign-in finished", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.isGuestAuthorized());
        assertEquals("Smith", settings.getLastName());
        assertEquals("RES1001", settings.getConfirmationNumber());
    }

    /** The guest leaves sign-in before the server refuses the details: the refusal reaches no screen. */
    @Test
    public void signInRefusedAfterLeavingTheScreen() throws Exception {
        ActivityController<SignInActivity> controller = start(101);
        SignInActivity activity = controller.get();
        type(activity, R.id.first_login_parameter, "Smith");
        type(activity, R.id.second_login_parameter, "999");
        // performClick without idling sends the request, then the activity is destroyed before the
        // answer can be handled.
        activity.findViewById(R.id.loginBtn).performClick();
        controller.pause().stop().destroy();
        // The refusal arrives after the screen is gone; the test passes if nothing throws and the
        // guest stays signed out.
        AppTestSupport.awaitBackgroundIdle();
        assertFalse(AppSettings.getInstance().isGuestAuthorized());
    }

    /** From sign-in, and alone in request-access-only hotels: an empty field, the server's refusal, then RequestSentDialog. */
    @Test
    public void requestAccess() throws Exception {
        SignInActivity fromSignIn = open(101);
        // From hotel 101, the request-access button swaps the container to RequestAccessFragment.
        click(fromSignIn, R.id.request_access_button);
        assertTrue(shown(fromSignIn) instanceof RequestAccessFragment);

        // Hotel 103 opens straight on the request form.
        SignInActivity activity = open(103);
        assertTrue(shown(activity) instanceof RequestAccessFragment);
        TextView error = activity.findViewById(R.id.errorMessage);
        // An empty input fails local validation with the fixed string resource.
        click(activity, R.id.request_access_button);
        assertEquals(activity.getString(R.string.request_access_failed_validation), error.getText().toString());

        // The server refuses this value, and its own message is shown as-is.
        type(activity, R.id.request_access_parameter_input, "nobody-at-example");
        click(activity, R.id.request_access_button);
        AppTestSupport.await("server's message", () -> error.getText().toString().equals("Please enter a valid email address"));

        // Switching to phone changes which field the request sends, as the phone value of the
        // newest recorded request shows.
        click(activity, R.id.phone_button);
        type(activity, R.id.request_access_parameter_input, "+441273000999");
        click(activity, R.id.request_access_button);
        AppTestSupport.await("request sent dialog", () ->
                activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RequestSentDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> requests = AppTestSupport.backend().accessRequests();
        // Reads only the newest recorded request, so any earlier entries do not affect the check.
        assertEquals("+441273000999", requests.get(requests.size() - 1).get("phone").getAsString());
    }

    /** The guest leaves the request-only screen before the request is answered: the answer reaches no screen. */
    @Test
    public void requestAnsweredAfterLeavingTheScreen() throws Exception {
        ActivityController<SignInActivity> controller = start(103);
        SignInActivity activity = controller.get();
        assertTrue(shown(activity) instanceof RequestAccessFragment);
        click(activity, R.id.phone_button);
        type(activity, R.id.request_access_parameter_input, "+441273000998");
        activity.findViewById(R.id.request_access_button).performClick();
        // The screen is torn down right after the click, before any answer is handled.
        controller.pause().stop().destroy();
        AppTestSupport.awaitBackgroundIdle();
        List<JsonObject> requests = AppTestSupport.backend().accessRequests();
        // The request still reached the backend even though its screen was destroyed.
        assertEquals("+441273000998", requests.get(requests.size() - 1).get("phone").getAsString());
    }

    private static Fragment shown(SignInActivity activity) {
        // Idles first so pending fragment transactions are committed before the container is read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
