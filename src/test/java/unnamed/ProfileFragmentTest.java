/*
 * Opens the main screen, checks the order of its first loads, then switches to the profile tab and
 * checks every reservation field shown. It then builds the edit screen from the intent the profile
 * started, changes the phone, submits, and checks the profile text again with the new phone and
 * the other fields unchanged. All steps go through the shared MainScreens and AppTestSupport
 * helpers and the backend behind them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.editprofile.EditReservationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The Key tab's profile: the stand-in's reservation, kept in step after the history load, edited and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends AppTest {

    @Test
    public void profileShowsAndEditsTheReservation() throws Exception {
        // The result is discarded, so this call only clears the recorded requests; the next call
        // then sees just what opening the main screen sends.
        AppTestSupport.requestPaths();
        MainActivity main = MainScreens.open(101, true, null).get();
        AppTestSupport.awaitBackgroundIdle();
        List<String> paths = AppTestSupport.requestPaths();
        // indexOf finds the first history call and lastIndexOf the last reservation call, so for
        // example [reservation, history, reservation] passes with 1 < 2.
        assertTrue(paths.toString(), paths.indexOf("/guestView/history") < paths.lastIndexOf("/guestView/reservation"));

        main.findViewById(R.id.profileTab).performClick();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(main) instanceof ProfileFragment);
        // Every field of Smith's reservation, the expected arrival (a Time field) included.
        String fields = "Room\n101\nPhone\n%s\nEmail\nanna.smith@example.com\nExpected arrival\n03:00 PM\nEdit\n";
        // %s is filled with the phone, the only field the test edits, so the same template checks
        // the profile before and after the save.
        assertTrue(MainScreens.text(main), MainScreens.text(main).contains(String.format(fields, "+441273000101")));

        main.findViewById(R.id.profile_edit).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The profile starts the edit screen for a result, and the test builds that activity
        // itself from the recorded intent.
        EditReservationActivity edit = Robolectric.buildActivity(EditReservationActivity.class, open.intent).setup().get();
        LinearLayout form = edit.findViewById(R.id.content);
        // The form shows the arrival as 3:00, where the profile shows it as 03:00 PM.
        assertTrue(MainScreens.text(edit), MainScreens.text(edit).contains("Expected arrival\n3:00"));
        ((EditText) form.getChildAt(1).findViewById(R.id.input)).setText("+441273999999");
        Shadows.shadowOf(edit).clickMenuItem(R.id.actionSubmit);
        AppTestSupport.await("reservation saved", edit::isFinishing);
        // RESULT_OK is checked only after the screen finishes, since the save completes in the
        // background.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        MainScreens.idle(100);
        // The saved reservation comes back with the new phone and the expected arrival kept.
        assertTrue(MainScreens.text(main), MainScreens.text(main).contains(String.format(fields, "+441273999999")));
    }
}
