/*
 * Robolectric tests of the cart and checkout, run at a fixed 411x891 dp screen size. A test fills
 * the cart by swiping rows on menu screens, then goToCartBtn opens the cart: a list of menus when
 * two or more are carted, otherwise the one menu's cart directly. Orders are checked in the
 * backend's ticket JSON and in the local cart tables read through MenuScreens. The helpers wrap
 * clicks and waits, find views by text, climb to a cart row, read item lists and drive the
 * delivery-time picker.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cart and checkout (PlaceOrderMenuFragment, PlaceOrderMenuItemFragment, PreviewFragment, PlaceOrderTask). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlaceOrderMenuItemFragmentTest extends AppTest {

    /**
     * Two menus in the cart: the list of menus, then Room service's cart (preview an item, remove one, a delivery
     * time, the menu's Allergies field); Submit asks a signed-out guest to sign in, then the order becomes a ticket,
     * the snackbar leads to My Stay and Room service leaves the cart; the other menu is cleared.
     */
    @Test
    public void orderAfterSignInBecomesATicketAndClearEmptiesTheCart() {
        // The controller is kept so the activity can later be paused, stopped, restarted and
        // resumed around the sign-in.
        ActivityController<MainActivity> controller = MainScreens.open(101, false, null);
        MainActivity activity = controller.get();
        MenuScreens.openMenu(activity, 1001, 2);
        MenuScreens.swipe(activity, "Porridge", 150);
        MenuScreens.swipe(activity, "Fish and chips", 150);
        // Leaving the Room service menu lets the next openMenu call open another facility, which
        // then opens its only menu itself because menuRow is -1.
        activity.onBackPressed();
        MenuScreens.openMenu(activity, 1002, -1);
        MenuScreens.swipe(activity, "Flat white", 150);

        // With two menus carted, the cart opens on the list of menus, and row 0 is Room service.
        click(activity, R.id.goToCartBtn);
        assertTrue(MainScreens.shown(activity) instanceof PlaceOrderMenuFragment);
        MainScreens.tapRow(activity, 0);
        assertEquals("Room service", activity.getSupportActionBar().getTitle());
        cartRow(activity, "Fish and chips").performClick();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(activity) instanceof PreviewFragment);
        assertEquals("Fish and chips", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        MainScreens.idle(300);
        // Removing Porridge leaves only Fish and chips, so the amount shown is that one line's
        // total.
        cartRow(activity, "Porridge").findViewById(R.id.removeBtn).performClick();
        MainScreens.idle(300);
        assertEquals("£17", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        // Tomorrow at hour 12 is chosen in the first option control, and the second control
        // receives the Allergies text.
        pickDeliveryTime(activity, 12);
        ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.menu_options)).getChildAt(1).findViewById(R.id.input)).setText("Nuts");

        // The ticket count before submitting lets the waits below tell when the new order has
        // arrived.
        int before = AppTestSupport.backend().tickets().size();
        click(activity, R.id.placeOrderBtn);
        // A signed-out Submit starts SignInActivity instead of sending. The test stops the main
        // activity, signs in directly with SignInTask and waits until the guest is authorized. It
        // then restarts the activity and hands back RESULT_OK for that same intent before
        // resuming, which lets the order go on.
        Intent signIn = StartedActivities.await(SignInActivity.class);
        controller.pause().stop();
        new SignInTask(null, "Smith", "101", null).execute();
        AppTestSupport.await("guest signed in", () -> AppSettings.getInstance().isGuestAuthorized());
        controller.restart();
        Shadows.shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        controller.resume();
        AppTestSupport.await("order placed", () -> AppTestSupport.backend().tickets().size() > before);
        AppTestSupport.awaitBackgroundIdle();

        List<JsonObject> tickets = AppTestSupport.backend().tickets();
        // The newest ticket is the order just placed.
        JsonObject order = tickets.get(tickets.size() - 1).getAsJsonObject("guestMenuOrder");
        // A single order line shows that the removed Porridge was not sent; the first order option
        // carries the field name and the typed value.
        assertEquals("Room service [Fish and chips x1] Allergies: Nuts", order.get("menuName").getAsString() + " " + items(order) + " "
                + order.getAsJsonArray("guestMenuOrderOptions").get(0).getAsJsonObject().getAsJsonObject("menuOption").get("name").getAsString()
                + ": " + order.getAsJsonArray("guestMenuOrderOptions").get(0).getAsJsonObject().get("displayValue").getAsString());
        // Both sides are formatted in UTC, so the noon chosen for tomorrow must come back as 12:00
        // on tomorrow's UTC date.
        assertEquals(new DateTime(DateTimeZone.UTC).plusDays(1).toString("yyyy-MM-dd") + " 12:00", new DateTime(
                DateTimeUtils.parseServerDate(order.get("deliveryTime").getAsString()), DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm"));
        // The snackbar's View My stay action starts MainActivity with the My Stay tab as its
        // EXTRA_TAB extra.
        AppTestSupport.await("request shown", () -> MainScreens.text(activity).contains("Room service requested"));
        found(activity, "View My stay").performClick();
        assertEquals(MainActivity.Tab.MY_STAY_TAB, StartedActivities.await(MainActivity.class).getSerializableExtra("EXTRA_TAB"));
        // Only the ordered menu leaves the cart, so Drinks remains.
        assertEquals(1, MenuScreens.cart(activity).size());

        click(activity, R.id.goToCartBtn);
        // With one menu left, the cart button opens that menu's cart directly, titled Drinks.
        assertEquals("Drinks", activity.getSupportActionBar().getTitle());
        click(activity, R.id.discardCartButton);
        // Discarding empties the cart, and an empty cart hides the cart button.
        assertEquals(0, MenuScreens.cart(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.goToCartBtn).getVisibility());
    }

    /** A delivery time shows with its time; one outside the menu's hours (07:00-22:00) is refused before anything is sent. */
    @Test
    public void deliveryTimeShowsItsTimeAndOneOutsideTheHoursIsRefused() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1001, 2);
        MenuScreens.swipe(activity, "Porridge", 150);
        click(activity, R.id.goToCartBtn);

        // Hour 3 lies before the menu's opening hour, so the order is refused after the control
        // shows 3:00.
        TextView time = pickDeliveryTime(activity, 3);
        assertTrue(time.getText().toString(), time.getText().toString().contains("3:00"));
        click(activity, R.id.placeOrderBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal dialog comes before any other step: no activity starts, not even sign-in,
        // and the cart keeps its menu.
        assertTrue(AppTestSupport.visibleText(dialog.getWindow().getDecorView()).startsWith("Open from"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(1, MenuScreens.cart(activity).size());
    }

    /**
     * The hotel reload that follows a sign-in replaces the cart screen while the order is on its way: the order still
     * lands, its snackbar shows and the app stays in front (no back press on the screen that replaced the cart).
     */
    @Test
    public void orderLandsAfterItsScreenWasReplaced() {
        // The guest is already signed in here, so Submit sends the order without asking for
        // sign-in.
        MainActivity activity = MainScreens.open(101, true, null).get();
        MenuScreens.openMenu(activity, 1002, -1);
        MenuScreens.swipe(activity, "Flat white", 150);
        click(activity, R.id.goToCartBtn);
        int before = AppTestSupport.backend().tickets().size();
        // No idle follows the click, so the order is still being sent when the hotel is set again;
        // setting the same hotel stands for the reload that replaces the cart screen.
        activity.findViewById(R.id.placeOrderBtn).performClick();
        RalvaRen.getInstance().setHotel(RalvaRen.getInstance().getHotel());
        // The reload's screen change happens before the order's answer is handled, however fast that comes.
        activity.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.await("order placed", () -> AppTestSupport.backend().tickets().size() > before);
        AppTestSupport.awaitBackgroundIdle();

        // The order still lands after the screen change: the snackbar shows, the cart is emptied,
        // and the activity neither finishes nor moves to the back.
        assertTrue(MainScreens.text(activity).contains("Drinks requested"));
        assertEquals(0, MenuScreens.cart(activity).size());
        assertFalse(activity.isFinishing());
        assertFalse(Shadows.shadowOf(activity).isTaskMovedToBack());
    }

    /**
     * Drinks ordered, then a new Drinks cart (added to, taken from, an item removed at checkout): the new cart is the
     * one Drinks in the cart, and the ordered Drinks keeps what was ordered.
     */
    @Test
    public void aNewCartOfAnOrderedMenuLeavesTheOrderAlone() {
        // Drinks is ordered first, and placing the order returns to the Drinks menu screen.
        MainActivity activity = MainScreens.open(101, true, null).get();
        MenuScreens.openMenu(activity, 1002, -1);
        MenuScreens.swipe(activity, "Flat white", 150);
        click(activity, R.id.goToCartBtn);
        int before = AppTestSupport.backend().tickets().size();
        click(activity, R.id.placeOrderBtn);
        AppTestSupport.await("order placed", () -> AppTestSupport.backend().tickets().size() > before);
        AppTestSupport.awaitBackgroundIdle();
        assertTrue(MainScreens.shown(activity) instanceof MenuFragment);

        // Net cart after the swipes: Flat white 1, and Gin and tonic +1 +1 -1 = 1, all in one
        // Drinks entry.
        MenuScreens.swipe(activity, "Flat white", 150);
        MenuScreens.swipe(activity, "Gin and tonic", 150);
        MenuScreens.swipe(activity, "Gin and tonic", 150);
        MenuScreens.swipe(activity, "Gin and tonic", -150);
        assertEquals(1, MenuScreens.cart(activity).size());
        click(activity, R.id.goToCartBtn);
        // Removing Flat white at checkout changes only the new cart; the requested Drinks rows
        // read by MenuScreens.ordered still list Flat white.
        cartRow(activity, "Flat white").findViewById(R.id.removeBtn).performClick();
        MainScreens.idle(300);

        assertEquals("[Gin and tonic x1]", items(MenuScreens.cart(activity)));
        assertEquals("[Flat white x1]", items(MenuScreens.ordered(activity)));
    }

    /** A second item added to Drinks (the cart's Drinks merged with it) still previews with the menu's picture. */
    @Test
    public void previewKeepsTheMenusPictureAfterASecondItem() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1002, -1);
        MenuScreens.swipe(activity, "Flat white", 150);
        MenuScreens.swipe(activity, "Gin and tonic", 150);
        click(activity, R.id.goToCartBtn);
        cartRow(activity, "Gin and tonic").performClick();
        MainScreens.idle(300);

        assertTrue(MainScreens.shown(activity) instanceof PreviewFragment);
        // The preview of the second item must show the image URL of the facility's first menu.
        assertEquals(RalvaRen.getInstance().getHotel().getFacilityById(1002).getMenus().get(0).getImageUrl(),
                ((AliceImageView) MainScreens.shown(activity).getView().findViewById(R.id.image)).getImageUrl());
    }

    /** With no branding loaded the cart's text is white: the cart must not paint white behind it. */
    @Test
    public void cartIsReadableWithoutBranding() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1002, -1);
        MenuScreens.swipe(activity, "Flat white", 150);
        click(activity, R.id.goToCartBtn);
        View root = MainScreens.shown(activity).getView();
        // Each of the five cart labels is walked up to the fragment's root view.
        for (int id : new int[]{R.id.name, R.id.quantity, R.id.total, R.id.amount, R.id.label}) {
            MenuScreens.assertReadable(root.findViewById(id), root);
        }
    }

    /**
     * Performs the click and then waits, so that the screen it leads to is shown before the test
     * reads it.
     */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        MainScreens.idle(300);
    }

    /**
     * Searches the whole activity window, so it also finds views outside the shown fragment, such
     * as the snackbar's action; it returns the first match.
     */
    private static View found(MainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The cart's row (item_place_order_menu_item) of the item with this name. */
    private static View cartRow(MainActivity activity, String name) {
        // Two levels up from the name text is the cart row, so the row's layout depth must stay
        // the same for the remove button to be found.
        return (View) found(activity, name).getParent().getParent();
    }

    /**
     * Lists the order's lines as "name xN" inside List.toString brackets, e.g. "[Fish and chips
     * x1]".
     */
    private static String items(JsonObject order) {
        List<String> out = new ArrayList<>();
        order.getAsJsonArray("guestMenuOrderItems").forEach(i -> out.add(i.getAsJsonObject().getAsJsonObject("menuItem")
                .get("name").getAsString() + " x" + i.getAsJsonObject().get("quantity").getAsInt()));
        return out.toString();
    }

    /** Each menu's items, as "[name xN, ...]", menu after menu. */
    private static String items(List<CartEntry> menus) {
        List<String> out = new ArrayList<>();
        // Items from several menus go into one flat list, so "[A x1, B x2]" does not show where
        // one menu ends and the next begins.
        menus.forEach(m -> m.getItems().forEach(i -> out.add(i.getName() + " x" + i.getQuantity())));
        return out.toString();
    }

    /** Picks tomorrow at the hour (hotel time) in the delivery-time control's picker; returns the control's button. */
    private static TextView pickDeliveryTime(MainActivity activity, int hour) {
        // The delivery-time control is the first child of the options, and its button is found by
        // the ASAP label, so this only works while the button still shows that label.
        View control = ((android.view.ViewGroup) activity.findViewById(R.id.menu_options)).getChildAt(0);
        ArrayList<View> buttons = new ArrayList<>();
        control.findViewsWithText(buttons, activity.getString(R.string.asap), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        MainScreens.idle(300);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while Joda months start at 1, so March (3) is passed as 2.
        DateTime tomorrow = new DateTime(DateTimeZone.UTC).plusDays(1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(tomorrow.getYear(), tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(0);
        // Confirming with the positive button updates the control's button, whose text the caller
        // can then check.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.idle(300);
        return (TextView) buttons.get(0);
    }
}
