package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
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
        int unread = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
        long ticket = RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("", 2001,
                Collections.singletonList(new IdValueEntity(2101, "2")))).execute().body().getId();
        AppTestSupport.backend().staffReply(ticket, "Front desk", "Your towels are on their way");
        activity.refreshNetworkData();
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
        MainScreens.idle(500);
        assertTrue(MainScreens.shown(activity) instanceof MyApartmentFragment);

        View cartButton = activity.findViewById(R.id.goToCartBtn);
        assertEquals(View.GONE, cartButton.getVisibility());
        Facility bar = RalvaRen.getInstance().getHotel().getFacilityById(1002);
        Menu menu = bar.getMenus().get(0);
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_TAB", MainActivity.Tab.KEY_TAB);
        MainActivity activity = MainScreens.open(101, false, intent).get();
        assertTrue(MainScreens.shown(activity) instanceof AccessFragment);
        assertTrue(activity.findViewById(R.id.profileTab).isSelected());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.totalMessageCount).getVisibility());
    }
}
