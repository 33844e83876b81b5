package com.ralvaren.android.fragments;

import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.MenuDbHelper;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.List;

/** Test support for the menu and cart tests: opens a facility's menu and touches its rows as a finger does. */
final class MenuScreens {

    private MenuScreens() {
    }

    /** Opens the facility's screen and taps its menu row (the facility's first menu), or lets a one-menu facility open it. */
    static MenuFragment openMenu(MainActivity activity, long facilityId, int menuRow) {
        activity.openFacility(RalvaRen.getInstance().getHotel().getFacilityById(facilityId));
        MainScreens.idle(300);
        return (MenuFragment) (menuRow < 0 ? MainScreens.shown(activity) : MainScreens.tapRow(activity, menuRow));
    }

    /** The shown menu row (item_menu_item_list) whose item has this name. */
    static View row(MainActivity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        MainScreens.shown(activity).getView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (view.getId() != R.id.itemContent) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    /** Drags a finger across the row by dx dp (0: a tap), then lets the app work. */
    static void swipe(MainActivity activity, String name, float dx) {
        View row = row(activity, name);
        float x = row.getWidth() / 2f + 1, end = x + dx * row.getResources().getDisplayMetrics().density, y = 10;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + end) / 2, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, end, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, end, y, 0));
        MainScreens.idle(300);
    }

    /** The menus in the cart, as the app stores them. */
    static List<CartEntry> cart(MainActivity activity) {
        return CartDatabase.withDatabase(activity, CartDatabase::getCartMenus);
    }

    /** The menus the guest has ordered, as the app keeps them (its rows marked requested). */
    static List<CartEntry> ordered(MainActivity activity) {
        List<CartEntry> out = new ArrayList<>();
        MenuDbHelper helper = new MenuDbHelper(activity);
        try (Cursor cursor = helper.getReadableDatabase().query("Menu", MenuDbHelper.COLUMNS, "is_requested=?", new String[]{"1"}, null, null, null)) {
            while (cursor.moveToNext()) {
                out.add(new CartDatabase(activity).readMenu(cursor));
            }
        } finally {
            helper.close();
        }
        return out;
    }

    /** Fails when a view between the text and the screen's root paints (nearly) the text's own colour behind it. */
    static void assertReadable(TextView text, View root) {
        for (View view = text; view != root; view = (View) view.getParent()) {
            if (view.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) view.getBackground()).getColor()) > 0x80) {
                assertNotEquals(text.getText() + " on its background", text.getCurrentTextColor() | 0xFF000000,
                        ((ColorDrawable) view.getBackground()).getColor() | 0xFF000000);
                return;
            }
        }
    }
}
