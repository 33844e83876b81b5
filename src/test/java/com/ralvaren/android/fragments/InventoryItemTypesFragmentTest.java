/*
 * Runs one guest's whole Parking flow at hotel 101: sign in, open facility 1005, add a car through
 * EditInventoryItemActivity, then find its ticket from My stay and edit it there. Robolectric only
 * records activities started for a result, so each one is built by hand from the recorded intent
 * and its outcome is handed back with receiveResult. The editor's form is a LinearLayout whose
 * child rows hold the fields, so type and pickDate address fields by row position. The test ends
 * by reading the saved tickets from the backend to check the stored state and the photo, then
 * reopens the editor with ticket id 0.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.editticket.EditInventoryItemActivity;
import com.ralvaren.android.ui.ticketdetails.TicketDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Parking at the Concierge: guest Jones adds a car through the item types, then edits it from its ticket. */
@RunWith(RobolectricTestRunner.class)
public class InventoryItemTypesFragmentTest extends AppTest {

    @Test
    public void addsAnItemAndEditsItFromItsTicket() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        MainScreens.loadHotel(101L);
        // Sign-in must finish before MainActivity is built, so the flag is awaited first.
        new SignInTask(null, "Jones", "214", null).execute();
        AppTestSupport.await("signed in", settings::isGuestAuthorized);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openFacility(RalvaRen.getInstance().getHotel().getFacilityById(1005));
        MainScreens.idle(300);
        // Row 1 of the facility opens the item types. Tapping row 0 of those starts the editor for
        // a result, and that request is captured next.
        assertTrue(MainScreens.tapRow(main, 1) instanceof InventoryItemTypesFragment);
        MainScreens.tapRow(main, 0);
        ShadowActivity.IntentForResult add = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // Built from the recorded intent, the editor receives the same extras the main screen
        // sent.
        EditInventoryItemActivity edit = Robolectric.buildActivity(EditInventoryItemActivity.class, add.intent).setup().get();
        LinearLayout form = edit.findViewById(R.id.content);
        // Form rows used here: 0 plate, 1 start and end dates, 2 price, 3 car model, 4 image, 5
        // status spinner.
        type(form, 0, "AB12 CDE");
        pickDate(form.getChildAt(1).findViewById(R.id.start_date), 20);
        pickDate(form.getChildAt(1).findViewById(R.id.end_date), 22);
        type(form, 2, "12.50");
        // The mistake: the required car model left out.
        Shadows.shadowOf(edit).clickMenuItem(R.id.actionSubmit);
        // With row 3 empty, the submit must leave the editor open and show the required-field
        // message.
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreens.text(edit), MainScreens.text(edit).contains("Please fill in 'Car model'"));
        type(form, 3, "Volvo V60");
        ((View) form.getChildAt(4).findViewById(R.id.addImageItem).getParent()).performClick();
        // A real 4x4 PNG in the cache gives the editor a readable file to accept as the picked
        // image.
        File png = new File(edit.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request, started by the image tap, with RESULT_OK and the PNG's file
        // URI.
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Shadows.shadowOf(edit).clickMenuItem(R.id.actionSubmit);
        AppTestSupport.await("item added", edit::isFinishing);
        // The editor's result code goes back to the main screen's original add request.
        Shadows.shadowOf(main).receiveResult(add.intent, Shadows.shadowOf(edit).getResultCode(), null);
        MainScreens.idle(100);
        // The snackbar's message and its action label appear together in the visible text.
        assertTrue(MainScreens.text(main).contains("Item added\nView My stay\n"));

        // The snackbar action starts a new MainActivity, which is built here from the captured
        // intent.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        MainActivity stay = Robolectric.buildActivity(MainActivity.class, StartedActivities.await(MainActivity.class)).setup().get();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(stay) instanceof MyApartmentFragment);
        // Row 2 of My stay opens a fragment whose left list holds the guest's tickets.
        ListView tickets = MainScreens.tapRow(stay, 2).getView().findViewById(R.id.listViewLeft);
        // performItemClick needs a view, a position and an id, so the adapter supplies all three
        // for row 0.
        tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, tickets.getAdapter().getItemId(0));
        ActivityController<TicketDetailsActivity> ticket = Robolectric.buildActivity(TicketDetailsActivity.class,
                StartedActivities.await(TicketDetailsActivity.class)).setup();
        TicketDetailsActivity details = ticket.get();
        MainScreens.idle(300);
        // A newly added item's ticket shows the status New.
        assertTrue(MainScreens.text(details), MainScreens.text(details).contains("Status\nNew\n"));
        Shadows.shadowOf(details).clickMenuItem(R.id.actionEdit);
        // Pausing before the editor runs and resuming after receiveResult means the result arrives
        // while the details screen is in the background, as on a device.
        ticket.pause();
        ShadowActivity.IntentForResult change = Shadows.shadowOf(details).getNextStartedActivityForResult();
        edit = Robolectric.buildActivity(EditInventoryItemActivity.class, change.intent).setup().get();
        form = edit.findViewById(R.id.content);
        type(form, 0, "XY34 ZZZ");
        ((Spinner) form.getChildAt(5).findViewById(R.id.spinner)).setSelection(1);
        Shadows.shadowOf(edit).clickMenuItem(R.id.actionSubmit);
        AppTestSupport.await("item edited", edit::isFinishing);
        Shadows.shadowOf(details).receiveResult(change.intent, Shadows.shadowOf(edit).getResultCode(), null);
        ticket.resume();
        MainScreens.idle(100);
        assertTrue(MainScreens.text(details), MainScreens.text(details).contains("Licence plate\nXY34 ZZZ\n"));
        // Both the edited plate and the update message must show on the resumed details screen.
        assertTrue(MainScreens.text(details).contains("Item updated\n"));

        // The stand-in holds the new state and keeps the photo.
        JsonObject saved = AppTestSupport.backend().tickets().stream().filter(t -> t.has("inventoryItem")
                && "XY34 ZZZ".equals(t.getAsJsonObject("inventoryItem").get("identifier").getAsString())).findFirst().get();
        assertEquals(2, saved.getAsJsonObject("workflowState").get("currentStateId").getAsInt()); // Parked
        // Field value 1 of the item holds its photos; one attachment shows that the edit kept the
        // photo added when the item was created.
        JsonObject photos = saved.getAsJsonObject("inventoryItem").getAsJsonArray("fieldValues").get(1).getAsJsonObject();
        assertEquals(1, photos.getAsJsonArray("attachments").size());

        // Opened for the item without its ticket (the editor's default ticket id), there is no workflow state: no status.
        edit = Robolectric.buildActivity(EditInventoryItemActivity.class, new Intent(change.intent).putExtra("EXTRA_TICKET_ID", 0L)).setup().get();
        assertTrue(MainScreens.text(edit), MainScreens.text(edit).contains("AB12 CDE"));
        assertFalse(MainScreens.text(edit).contains("Status"));
    }

    /**
     * Each form row keeps its text field under the id input, and the row index picks which field
     * to fill.
     */
    private static void type(LinearLayout form, int row, String text) {
        ((EditText) form.getChildAt(row).findViewById(R.id.input)).setText(text);
    }

    /**
     * Month and year are fixed, so the start and end picks differ only by day: 20 and 22 put the
     * end two days after the start.
     */
    private static void pickDate(View button, int day) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, 11, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
