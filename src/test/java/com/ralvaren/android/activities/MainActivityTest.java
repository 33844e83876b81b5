package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.fragments.AccessFragment;
import com.ralvaren.android.fragments.MyApartmentFragment;
import com.ralvaren.android.fragments.PlaceOrderMenuItemFragment;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdValueEntity;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.hotel.HotelFragmentModern;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ProfileFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /** A signed-in guest: three tabs, the unread badge, the cart button once the cart holds an item. */
    @Test
    public void mainShellShowsTabsBadgeAndCart() throws Exception {
        MainActivity activity = MainScreens.open(101, true, null).get();
        // the stand-in's host is not production, so MainActivity's test mode shows classic hotel 101 in the modern style
        assertTrue(MainScreens.shown(activity) instanceof HotelFragmentModern);
        assertTrue(activity.findViewById(R.id.homeTab).isSelected());

        TextView badge = activity.findViewById(R.id.totalMessageCount);
        AppTestSupport.awaitBackgroundIdle(); // the refresh's campaign message and earlier tests' staff replies count too
        // Takes the current count as the base, reading a hidden badge as zero, so the check below
        // needs exactly one more message rather than a fixed number.
        int unread = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
        // Files a service request straight through the app's API, synchronously with execute, so
        // its ticket id is known before the staff reply is added to it.
        long ticket = RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("", 2001,
                Collections.singletonList(new IdValueEntity(2101, "2")))).execute().body().getId();
        AppTestSupport.backend().staffReply(ticket, "Front desk", "Your towels are on their way");
        activity.refreshNetworkData();
        // The refresh runs in the background, hence the wait; for example, a base of 2 passes once
        // the badge shows 3.
        AppTestSupport.await("unread badge", () -> badge.getVisibility() == View.VISIBLE
                && String.valueOf(unread + 1).equals(badge.getText().toString()));

        activity.findViewById(R.id.profileTab).performClick();
        MainScreens.idle(200);
        assertTrue(MainScreens.shown(activity) instanceof ProfileFragment);
        activity.findViewById(R.id.myStayTab).performClick();
        MainScreens.idle(200);
        assertTrue(MainScreens.shown(activity) instanceof MyApartmentFragment);
        assertTrue(activity.findViewById(R.id.navMyStayButton).isSelected());
        activity.refreshNetworkData(); // rebuilds My Stay's rows from the new tickets, once
        // Idles longer than a tab switch so the rebuild has finished before the check that My Stay
        // is still the shown screen.
        MainScreens.idle(500);
        assertTrue(MainScreens.shown(activity) instanceof MyApartmentFragment);

        View cartButton = activity.findViewById(R.id.goToCartBtn);
        // Before anything is saved to the cart, the button is expected to be GONE rather than
        // merely invisible.
        assertEquals(View.GONE, cartButton.getVisibility());
        Facility bar = RalvaRen.getInstance().getHotel().getFacilityById(1002);
        Menu menu = bar.getMenus().get(0);
        // Writes a cart entry directly: two of the first item on the first menu of facility 1002.
        // updatePlaceOrderButton is then called by hand so that the button reflects the saved
        // entry.
        CartDatabase.withDatabase(activity, db -> { db.saveMenu(new CartEntry(bar.getId(), bar.getName(), bar.getFacilityType(),
                bar.getIconUrl(), menu, new CartItem((MenuItem) menu.getMenuItems().get(0), 2, null, null, new ArrayList<>()))); return null; });
        activity.updatePlaceOrderButton();
        assertEquals(View.VISIBLE, cartButton.getVisibility());
        cartButton.performClick();
        MainScreens.idle(300);
        assertTrue(MainScreens.shown(activity) instanceof PlaceOrderMenuItemFragment);
    }

    /** The tab asked for in the intent opens first; without a guest, the Key tab offers access. */
    @Test
    public void mainShellOpensTabFromIntent() {
        // KEY_TAB as the EXTRA_TAB extra picks the opening tab; the Key tab's view is profileTab,
        // which is why that is the view checked for selection.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_TAB", MainActivity.Tab.KEY_TAB);
        MainActivity activity = MainScreens.open(101, false, intent).get();
        assertTrue(MainScreens.shown(activity) instanceof AccessFragment);
        assertTrue(activity.findViewById(R.id.profileTab).isSelected());
        // With no guest, the message badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.totalMessageCount).getVisibility());
    }

    /** Under the group's branding, the home's toolbar items and a screen's title stand out from the bar. */
    @Test
    public void brandedToolbarKeepsItemsAndTitleReadable() {
        // The preset hotel makes StartupLoader load its branding; the finally clears it so later
        // tests start without a preset.
        System.setProperty(StartupLoader.HOTEL_PROPERTY, "101");
        try {
            boolean[] ready = new boolean[1];
            // load reports readiness through the callback, and the one-element array lets the
            // lambda set the flag the wait polls.
            StartupLoader.getInstance().load(() -> ready[0] = true);
            AppTestSupport.await("branding", () -> ready[0]);
            MainActivity activity = MainScreens.open(101, false, null).get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            int bar = ((ColorDrawable) toolbar.getBackground()).getColor();
            TextView language = Shadows.shadowOf(activity).getOptionsMenu().findItem(R.id.action_change_language)
                    .getActionView().findViewById(R.id.actionChangeLanguage);
            // Action text must reach a contrast ratio of 3:1 against the bar colour, and the
            // screen title further down must reach 4.5:1; both ratios come from
            // ColorUtils.calculateContrast.
            assertTrue(ColorUtils.calculateContrast(language.getCurrentTextColor(), bar) >= 3);

            // Tapping row 1 of the home list opens a screen whose toolbar title reads Dining,
            // which findViewsWithText then finds by that text.
            MainScreens.tapRow(activity, 1);
            ArrayList<View> title = new ArrayList<>();
            toolbar.findViewsWithText(title, "Dining", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(ColorUtils.calculateContrast(((TextView) title.get(0)).getCurrentTextColor(), bar) >= 4.5);
        } finally {
            System.clearProperty(StartupLoader.HOTEL_PROPERTY);
        }
    }

    /** The Key tab shows a picture: the profile, then the alarm clock once the partner settings lock the hotel. */
    @Test
    public void keyTabPictureFollowsHotelLock() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        ImageView key = activity.findViewById(R.id.profileTab);
        // Keeps the profile picture's bitmap so it can be compared pixel by pixel with sameAs once
        // the hotel is locked.
        Bitmap profile = ((BitmapDrawable) key.getDrawable()).getBitmap();
        // The partner login item starts an activity for a result. The lock flag is then set
        // directly instead of through that screen, and replaying RESULT_OK hands the result back
        // to MainActivity.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_partner_login);
        Intent partner = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        AppSettings.getInstance().setLockHotel(true);
        Shadows.shadowOf(activity).receiveResult(partner, Activity.RESULT_OK, null);
        assertFalse(profile.sameAs(((BitmapDrawable) key.getDrawable()).getBitmap()));
    }
}
