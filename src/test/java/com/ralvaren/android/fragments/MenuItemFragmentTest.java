/*
 * Robolectric tests of the item form that opens when a menu row is tapped, which MenuScreens.swipe
 * does with a dx of 0. The form is a ViewPager whose pages are child fragments, one per item, so a
 * test can page between items. The page helper returns the one page that is resumed, after
 * checking the action-bar title. Tests set options through a Spinner or the MultiSpinner's dialog,
 * set quantity and comment, press add to cart and read the result from CartDatabase. The last test
 * walks every menu of three hotels.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.customViews.MultiSpinner;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MenuItemFragmentTest extends AppTest {

    /** A tap opens the item's form; options change the price; quantity and comment go with it into the cart. */
    @Test
    public void optionsQuantityAndCommentGoIntoTheCart() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1001, 2);
        // A dx of 0 sends down, move and up at the same spot, which is a tap and opens the item's
        // form.
        MenuScreens.swipe(activity, "Full English", 0);
        View page = page(activity, "Full English");
        ((Spinner) page.findViewById(R.id.spinner)).setSelection(2);
        MainScreens.idle(200);
        assertEquals("£15", ((TextView) page.findViewById(R.id.price)).getText().toString());

        // Paging to index 1 shows the next item, which the page call below confirms is Fish and
        // chips.
        pager(activity).setCurrentItem(1);
        MainScreens.idle(300);
        page = page(activity, "Fish and chips");
        // Opens the multi-choice dialog, ticks its first entry and confirms with the positive
        // button; the price is checked only after the dialog closes.
        page.findViewById(R.id.multi_spinner_control).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(choices.getListView().getChildAt(0), 0, 0);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.idle(200);
        assertEquals("£18", ((TextView) page.findViewById(R.id.price)).getText().toString());
        // Plus raises the quantity from 1 to 2, which is the x2 checked below.
        page.findViewById(R.id.plus).performClick();
        MainScreens.idle(100);
        ((EditText) page.findViewById(R.id.input)).setText("No vinegar");
        page.findViewById(R.id.addToCartBtn).performClick();
        MainScreens.idle(300);

        // Adding to the cart pops the form and returns to the menu screen.
        assertTrue(MainScreens.shown(activity) instanceof MenuFragment);
        CartItem item = MenuScreens.cart(activity).get(0).getItems().get(0);
        // The expected string shows that the typed comment is stored as the item's key and that
        // the first field value is 3221.
        assertEquals("Fish and chips x2 No vinegar 3221", item.getName() + " x" + item.getQuantity() + " "
                + item.getKey() + " " + item.getFieldValues().get(0).getValue());
        // The stored price is the unit price of 18, not 18 times the quantity of 2; the cart
        // button counts the quantity instead.
        assertEquals(18f, item.getPrice(), 0.001);
        assertEquals("View cart (2)", ((TextView) activity.findViewById(R.id.goToCartBtn)).getText().toString());
    }

    /** Minus stops at one; a cleared quantity adds one of the item, as the plus and minus buttons take an empty quantity. */
    @Test
    public void quantityIsAtLeastOne() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1001, 2);
        MenuScreens.swipe(activity, "Porridge", 0);
        View page = page(activity, "Porridge");
        // Pressed at quantity 1, minus leaves the value at 1 rather than going to 0.
        page.findViewById(R.id.minus).performClick();
        MainScreens.idle(100);
        assertEquals("1", ((EditText) page.findViewById(R.id.quantity)).getText().toString());
        ((EditText) page.findViewById(R.id.quantity)).setText("");
        page.findViewById(R.id.addToCartBtn).performClick();
        MainScreens.idle(300);

        assertTrue(MainScreens.shown(activity) instanceof MenuFragment);
        CartItem item = MenuScreens.cart(activity).get(0).getItems().get(0);
        assertEquals("Porridge x1", item.getName() + " x" + item.getQuantity());
    }

    /** The title is the shown item's name, also after paging to another item. */
    @Test
    public void titleIsTheShownItemsName() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1001, 2);
        MenuScreens.swipe(activity, "Porridge", 0);
        // Tapping a row sets the title to that item, and the title follows the pager when it moves
        // to the next page.
        assertEquals("Porridge", activity.getSupportActionBar().getTitle());
        pager(activity).setCurrentItem(1);
        MainScreens.idle(300);
        assertEquals("Fish and chips", activity.getSupportActionBar().getTitle());
    }

    /** Every item of every menu on the stand-in (orderable and view-only) opens its form under its name. */
    @Test
    public void everyItemOfEveryMenuOpensItsForm() {
        // Counts every form opened across the three hotels, so an item that is skipped lowers the
        // total checked at the end.
        int opened = 0;
        for (long hotelId : new long[]{101, 102, 201}) {
            MainActivity activity = MainScreens.open(hotelId, false, null).get();
            for (Facility facility : RalvaRen.getInstance().getHotel().getFacilities()) {
                // A facility whose menus are null is treated as having none.
                for (Menu menu : facility.getMenus() == null ? java.util.Collections.<Menu>emptyList() : facility.getMenus()) {
                    activity.pushFragment(MenuFragment.newInstance(menu, facility));
                    MainScreens.idle(300);
                    for (MenuItem item : menu.getMenuItems()) {
                        MenuScreens.swipe(activity, item.getName(), 0);
                        assertEquals(item.getName(), activity.getSupportActionBar().getTitle());
                        // Passing "" makes page skip its own title check, since the title was
                        // already checked on the line above; the add button is shown exactly when
                        // the menu is not view-only.
                        assertEquals(!menu.isViewOnly(), page(activity, "").findViewById(R.id.addToCartBtn).isShown());
                        // The first back press pops the form; the back press after the item loop
                        // pops the menu, leaving the hotel screen ready for the next menu.
                        activity.onBackPressed();
                        MainScreens.idle(300);
                        opened++;
                    }
                    activity.onBackPressed();
                }
            }
        }
        // The expected total number of items across all menus of hotels 101, 102 and 201.
        assertEquals(7, opened);
    }

    /**
     * Reads the pager from the shown fragment's view, so it is only valid while the item form is
     * the shown screen.
     */
    private static ViewPager pager(MainActivity activity) {
        return MainScreens.shown(activity).getView().findViewById(R.id.form_view_pager);
    }

    /** The pager's shown page. */
    private static View page(MainActivity activity, String title) {
        // An empty title compares the title with itself, so only a non-empty title is actually
        // checked.
        assertEquals(title.isEmpty() ? activity.getSupportActionBar().getTitle() : title, activity.getSupportActionBar().getTitle());
        MenuItemFragment fragment = (MenuItemFragment) MainScreens.shown(activity);
        // The pager keeps other child pages around as well, so this returns the first child that
        // is resumed as the visible one.
        for (androidx.fragment.app.Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.getView();
            }
        }
        // No resumed child means no page is shown, which fails the test.
        throw new AssertionError("no page shown");
    }
}
