/*
 * Robolectric tests of the menu screen, run at a fixed 411x891 dp screen size. Each test opens
 * hotel 101 through MainScreens and a facility's menu through MenuScreens.openMenu. It then drives
 * the menu rows with MenuScreens.swipe and reads the outcome back from three places: the row
 * badges, the cart button and the cart rows stored in CartDatabase. The swipe test depends on the
 * order of its swipes, because every count it checks is the net of the adds and removals before
 * it.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.production.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MenuFragmentTest extends AppTest {

    /**
     * Room service lists its items under sticky group headers (Porridge, last in the menu, shows under Breakfast):
     * a swipe right adds one of the swiped item, a swipe left takes one away, and the cart button follows.
     */
    @Test
    public void swipesAddAndTakeAwayTheSwipedItem() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        MenuScreens.openMenu(activity, 1001, 2);
        String text = MainScreens.text(activity);
        // Passing the whole screen text as the failure message shows the actual layout when the
        // heading order is wrong.
        assertTrue(text, text.indexOf("Porridge") < text.indexOf("Fish and chips"));

        // Net effect of the four swipes: Porridge +1 +1 -1 = 1, and Fish and chips +1 = 1, so two
        // items in total.
        MenuScreens.swipe(activity, "Porridge", 150);
        MenuScreens.swipe(activity, "Porridge", 150);
        MenuScreens.swipe(activity, "Fish and chips", 150);
        MenuScreens.swipe(activity, "Porridge", -150);

        assertEquals("1", badge(activity, "Porridge"));
        assertEquals("1", badge(activity, "Fish and chips"));
        // The button counts quantities across items, 1 + 1 = 2, not the number of rows swiped.
        assertEquals("View cart (2)", ((TextView) activity.findViewById(R.id.goToCartBtn)).getText().toString());
        List<CartEntry> cart = MenuScreens.cart(activity);
        // Both items come from the same menu, so they share a single cart entry rather than making
        // two.
        assertEquals(1, cart.size());
        // Joins each stored item as "name xN;", so one string comparison checks names, quantities
        // and stored order together.
        StringBuilder items = new StringBuilder();
        for (CartItem item : cart.get(0).getItems()) {
            items.append(item.getName()).append(" x").append(item.getQuantity()).append(';');
        }
        assertEquals("Porridge x1;Fish and chips x1;", items.toString());

        // Taking each remaining item back to zero empties the cart, and an empty cart hides the
        // button entirely.
        MenuScreens.swipe(activity, "Porridge", -150);
        MenuScreens.swipe(activity, "Fish and chips", -150);
        assertEquals(View.GONE, activity.findViewById(R.id.goToCartBtn).getVisibility());
    }

    /** With no branding loaded the rows' text is white: the rows must not paint white behind it. */
    @Test
    public void rowsAreReadableWithoutBranding() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        // The fragment's root view bounds the walk in assertReadable, which climbs from each name
        // label up to this view.
        View list = MenuScreens.openMenu(activity, 1001, 2).getView();
        for (String name : new String[]{"Full English", "Porridge", "Fish and chips"}) {
            MenuScreens.assertReadable(MenuScreens.row(activity, name).findViewById(R.id.menuItemName), list);
        }
    }

    /**
     * Reads the counter label inside the row that MenuScreens.row finds by the item's name.
     */
    private static String badge(MainActivity activity, String name) {
        return ((TextView) MenuScreens.row(activity, name).findViewById(R.id.menuItemCounterLabel)).getText().toString();
    }
}
