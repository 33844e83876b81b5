/*
 * Exercises the service request form under Robolectric. Each test opens a hotel's main screen,
 * reaches a service form through its facility, and drives the form's controls, date and time
 * pickers, image gallery and Submit button. Results are checked on the JSON tickets the test
 * backend records (the newest taken as the last), on the dialogs and activities the form starts,
 * and on the text its controls show. Shared helpers reach controls by their position in the form's
 * controls container, wait for the dialog a tap shows, and act out the image picker and gallery
 * round trips with the activity's result delivery.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.GalleryActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Service;
import com.ralvaren.android.models.ServiceOption;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;

import java.io.ByteArrayInputStream;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceFormFragmentTest extends AppTest {

    /**
     * Signed out, Submit first refuses the empty required field, then asks for sign-in; signed in,
     * the request is posted, the stand-in makes a ticket of it, the snackbar leads to My Stay and
     * the form opens again prefilled from that ticket.
     */
    @Test
    public void submitRefusesEmptyFieldAsksForSignInAndPostsTheRequest() {
        // Opened with false, Submit here leads to a sign-in request. The image test below opens
        // with true and gets its ticket with no sign-in step.
        ActivityController<MainActivity> main = MainScreens.open(101, false, null);
        MainActivity activity = main.get();
        ServiceFormFragment form = openService(activity, 1003, "Report a problem");
        form.requestButton.performClick();
        assertEquals("Please fill in What is wrong", shadowOf((AlertDialog) dialog()).getMessage().toString());

        field(form, 0).setText("The tap drips");
        form.requestButton.performClick();
        // With the field filled, Submit starts SignInActivity for a result. The recorded intent is
        // kept so that this same intent can be answered later through receiveResult.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        main.pause().stop(); // the sign-in screen covers the form while the guest signs in
        // The guest is signed in through the task directly rather than through the sign-in screen,
        // and the test goes on only once the app settings report an authorized guest.
        new SignInTask(null, "Smith", "101", null).execute();
        AppTestSupport.await("guest signed in", () -> AppSettings.getInstance().isGuestAuthorized());
        // The count is read before the activity comes back, because the post follows the sign-in
        // result. Comparing against it detects the new ticket even when earlier tests left tickets
        // in the backend.
        int before = AppTestSupport.backend().tickets().size();
        main.restart();
        // The result is delivered between restart and resume, as when returning from a covering
        // screen, and against the form's own sign-in intent so it reaches the request that started
        // it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        main.resume();
        AppTestSupport.await("the request's ticket", () -> AppTestSupport.backend().tickets().size() > before);
        // The form's payload sits under guestServiceRequest. Option 0 is checked against the text
        // typed into control 0.
        JsonObject request = lastTicket().getAsJsonObject("guestServiceRequest");
        assertEquals("Report a problem", request.get("serviceName").getAsString());
        assertEquals("The tap drips", request.getAsJsonArray("guestServiceRequestOptions").get(0).getAsJsonObject().get("displayValue").getAsString());

        // The snackbar action is found by the Material library's id, so the wait lasts until that
        // view is attached to the activity.
        AppTestSupport.await("snackbar", () -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent myStay = StartedActivities.await(MainActivity.class);
        assertEquals(MainActivity.Tab.MY_STAY_TAB, myStay.getSerializableExtra("EXTRA_TAB"));
        ServiceFormFragment again = openService(activity, 1003, "Report a problem");
        // The ticket findTicket returns need not be the one just posted, so the prefill is
        // compared with that ticket's first option rather than with the typed text.
        Ticket open = again.findTicket("Report a problem"); // the oldest of the guest's, maybe another test's
        assertEquals(open.getGuestServiceRequest().getGuestServiceRequestOptions().get(0).getDisplayValue(), field(again, 0).getText().toString());
    }

    /** The image control's "+" picks an image; the gallery deletes the second one, the form drops it and uploads the first with the request. */
    @Test
    public void imagesArePickedDeletedInTheGalleryAndUploaded() {
        MainActivity activity = MainScreens.open(101, true, null).get();
        ServiceFormFragment form = openService(activity, 1003, "Report a problem");
        // The first gallery is finished without deleting, so image 1 stays. The second pick must
        // open its gallery at position 1, the newly added image.
        finishGallery(activity, pickImage(activity, form, "content://media/external/images/media/1"), false);
        Intent gallery = pickImage(activity, form, "content://media/external/images/media/2");
        assertEquals(1, gallery.getIntExtra("EXTRA_POSITION", -1));
        finishGallery(activity, gallery, true);
        assertEquals(2, ((RecyclerView) form.getView().findViewById(R.id.carousel)).getAdapter().getItemCount());

        field(form, 0).setText("Broken lamp");
        int before = AppTestSupport.backend().tickets().size();
        form.requestButton.performClick();
        AppTestSupport.await("the request's ticket", () -> AppTestSupport.backend().tickets().size() > before);
        // Option 1 of the posted request must be the Photo option. Its attachments array holds one
        // entry, the image left after the deletion.
        JsonObject photo = lastTicket().getAsJsonObject("guestServiceRequest").getAsJsonArray("guestServiceRequestOptions").get(1).getAsJsonObject();
        assertEquals("Photo", photo.getAsJsonObject("serviceOption").get("name").getAsString());
        assertEquals(1, photo.getAsJsonArray("attachments").size());
    }

    /** The date, time and date-and-time pickers set their controls, which show what was picked. */
    @Test
    public void pickersSetTheDateTimeControls() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        ServiceFormFragment form = openService(activity, 1003, "Laundry");
        // Controls 3 and 4 of the Laundry form hold the date and time picker buttons, whose text
        // is read back after each pick.
        TextView day = pickerButton(form, 3), backBy = pickerButton(form, 4);
        day.performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month 2 is March: 14 March 2027, expected back as
        // Sunday, Mar 14, 2027.
        date.updateDate(2027, 2, 14);
        ok(date);
        backBy.performClick();
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(18, 30);
        ok(time);
        assertEquals("Sunday, Mar 14, 2027", day.getText().toString());
        // \h matches any horizontal whitespace, so the check holds whether the time format puts a
        // plain or a no-break space before PM. 18:30 from the dialog must read 6:30 PM, and the
        // shown text is the failure message.
        assertTrue(backBy.getText().toString(), backBy.getText().toString().matches("6:30\\hPM"));

        TextView wakeUp = pickerButton(openService(activity, 1003, "Wake-up call"), 0);
        wakeUp.performClick();
        // The combined picker is an AlertDialog with a DatePicker and a TimePicker in its layout,
        // and both are set before OK. Month 2 again means March, giving Monday, Mar 15, 2027, 7:30
        // AM.
        AlertDialog dateTime = (AlertDialog) dialog();
        ((DatePicker) dateTime.findViewById(R.id.date_picker)).updateDate(2027, 2, 15);
        ((TimePicker) dateTime.findViewById(R.id.time_picker)).setHour(7);
        ((TimePicker) dateTime.findViewById(R.id.time_picker)).setMinute(30);
        ok(dateTime);
        assertTrue(wakeUp.getText().toString(), wakeUp.getText().toString().matches("Monday, Mar 15, 2027, 7:30\\hAM"));
    }

    /** In Zermatt, an hour ahead of UTC, the day picked for the boots is the day sent (on a device at UTC or behind). */
    @Test
    public void aPickedDayIsSentAsPickedInAHotelAheadOfTheDevice() {
        MainActivity activity = MainScreens.open(201, false, null).get();
        new SignInTask(null, "Müller", "7", null).execute();
        AppTestSupport.await("guest signed in", () -> AppSettings.getInstance().isGuestAuthorized());
        // Without this wait, openService could run while the reload is still replacing the shown
        // screen, and the form it returns could be swapped out.
        AppTestSupport.awaitBackgroundIdle(); // the sign-in's hotel reload, which shows the home again
        ServiceFormFragment form = openService(activity, 1302, "Boot drying");
        field(form, 0).setText("2");
        pickerButton(form, 1).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(2027, 2, 14);
        ok(date);
        int before = AppTestSupport.backend().tickets().size();
        form.requestButton.performClick();
        AppTestSupport.await("the request's ticket", () -> AppTestSupport.backend().tickets().size() > before);
        JsonObject day = lastTicket().getAsJsonObject("guestServiceRequest").getAsJsonArray("guestServiceRequestOptions").get(1).getAsJsonObject();
        // The expected displayValue is the picked day in month/day/year order. A one-day shift in
        // either direction from a time-zone conversion fails this equality.
        assertEquals("03/14/2027", day.get("displayValue").getAsString());
    }

    /** A date-and-time picker that the system makes again (the screen turned) just closes on Clear and on OK. */
    @Test
    public void aRecreatedDateTimePickerClosesOnClearAndOk() {
        ActivityController<MainActivity> main = MainScreens.open(101, false, null);
        // Both buttons go through the same steps, NEUTRAL first, then POSITIVE, each on a form
        // opened again in the current activity.
        for (int button : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            pickerButton(openService(main.get(), 1003, "Wake-up call"), 0).performClick();
            dialog();
            // The activity is rebuilt while the picker is showing. The idle lets the rebuild
            // settle, and the dialog fetched next is the one showing after it.
            main.recreate();
            MainScreens.idle(300);
            AlertDialog again = (AlertDialog) dialog();
            again.getButton(button).performClick();
            MainScreens.idle(100);
            assertFalse(again.isShowing());
        }
    }

    /** Each service of every hotel opens its form with a control for each of its options; together they hold every kind a service offers. */
    @Test
    public void everyServiceOpensItsForm() {
        // Each option type met across the four hotels is gathered. The final equality demands
        // every FieldType value except DATE_RANGE and UNKNOWN, so a type that no hotel's data uses
        // fails the test.
        EnumSet<FieldType> kinds = EnumSet.noneOf(FieldType.class);
        for (long hotelId : new long[]{101, 102, 103, 201}) {
            MainActivity activity = MainScreens.open(hotelId, false, null).get();
            for (Facility facility : RalvaRen.getInstance().getHotel().getFacilities()) {
                for (Service service : facility.getServices()) {
                    // Every option name must appear in the form's visible text. The message
                    // carries the service name and that text, so a failure shows which form lacked
                    // the option.
                    String text = AppTestSupport.visibleText(openService(activity, facility.getId(), service.getName()).getView());
                    for (ServiceOption option : service.getServiceOptions()) {
                        assertTrue(service.getName() + ": " + text, text.contains(option.getName()));
                        kinds.add(option.getType());
                    }
                }
            }
        }
        assertEquals(EnumSet.complementOf(EnumSet.of(FieldType.DATE_RANGE, FieldType.UNKNOWN)), kinds);
    }

    /** Opens the facility the way the hotel screen does and taps the service's row (or lands on its form at once). */
    private static ServiceFormFragment openService(MainActivity activity, long facilityId, String name) {
        // The idle lets the facility's fragment come up before the shown fragment is checked.
        activity.openFacility(RalvaRen.getInstance().getHotel().getFacilityById(facilityId));
        MainScreens.idle(300);
        // If the facility lands on a form at once, that form is returned. Otherwise its list is
        // scanned for the service's row.
        if (!(MainScreens.shown(activity) instanceof ServiceFormFragment)) {
            ListView list = MainScreens.shown(activity).getView().findViewById(R.id.list);
            // The scan starts at row 1, so row 0 is never tapped, and only the first row whose
            // text contains the name is tapped. If none matches, the cast below fails with a
            // ClassCastException.
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                if (AppTestSupport.visibleText(list.getAdapter().getView(i, null, list)).contains(name)) {
                    MainScreens.tapRow(activity, i);
                    break;
                }
            }
        }
        return (ServiceFormFragment) MainScreens.shown(activity);
    }

    private static EditText field(ServiceFormFragment form, int control) {
        // Controls are reached by their index in the form's controls container, so each test's
        // indices depend on the order the form lays out its controls.
        return form.controls.getChildAt(control).findViewById(R.id.input);
    }

    private static TextView pickerButton(ServiceFormFragment form, int control) {
        return form.controls.getChildAt(control).findViewById(R.id.dateTimePickerBtn);
    }

    /** The dialog the last tap showed. */
    private static Dialog dialog() {
        // Both conditions are needed: the latest dialog must exist and still be showing. The
        // dialog returned is that latest one.
        AppTestSupport.await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        // BUTTON_POSITIVE is the OK button of the date, time and combined pickers. The idle lets
        // the picked value reach the control's text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.idle(100);
    }

    private static JsonObject lastTicket() {
        List<JsonObject> tickets = AppTestSupport.backend().tickets();
        // With no recorded tickets, get(-1) throws IndexOutOfBoundsException.
        return tickets.get(tickets.size() - 1);
    }

    /** Taps the image control's "+" and answers the system picker with an image; returns the gallery the form then opens. */
    private static Intent pickImage(MainActivity activity, ServiceFormFragment form, String uri) {
        // The click goes to the parent view of addImageItem, not to the item itself.
        View add = form.getView().findViewById(R.id.addImageItem);
        ((View) add.getParent()).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The content resolver is given a stream for the URI, its own bytes as content, so the
        // picked image can be read. This has to happen before receiveResult hands the URI to the
        // form.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(uri.getBytes()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        MainScreens.idle(100);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery must be started with request code 1500. Any other code fails here.
        assertEquals(1500, gallery.requestCode);
        return gallery.intent;
    }

    /** Shows the gallery, deletes the image shown when asked, goes back and hands its result to the form. */
    private static void finishGallery(MainActivity activity, Intent intent, boolean delete) {
        // The gallery is built from the intent the form started, so it sees the same extras, such
        // as EXTRA_POSITION.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        if (delete) {
            shadowOf(gallery).clickMenuItem(R.id.action_delete);
        }
        gallery.onBackPressed();
        // The result code and intent the gallery set on going back are handed to the form against
        // the intent it started.
        shadowOf(activity).receiveResult(intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        MainScreens.idle(100);
    }
}
