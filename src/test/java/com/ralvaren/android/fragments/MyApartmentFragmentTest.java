/*
 * Robolectric test of the My Stay tab for a signed-in guest at hotel 101. It first places one
 * service request through the API, so the guest has a request. It then opens the tab, refreshes
 * and waits for background work to finish. The expected request counts are worked out from the
 * backend's tickets rather than fixed in advance. Each of the three list rows is then checked by
 * its text and tapped to see which screen it opens.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdValueEntity;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.campaigns.CampaignMessageListFragment;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApartmentFragmentTest extends AppTest {

    /**
     * Guest Smith's My Stay (hotel 101): the inbox row, My requests with the count of the guest's requests on the
     * stand-in and the pending ones in its badge, a row for the Parking inventory; each row opens its screen.
     */
    @Test
    public void myStayListsInboxRequestsAndInventories() throws Exception {
        MainActivity activity = MainScreens.open(101, true, null).get();
        // The request is executed synchronously before the tab opens, so the refreshed list
        // already includes it.
        RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("", 2001,
                Collections.singletonList(new IdValueEntity(2101, "1")))).execute();
        activity.findViewById(R.id.myStayTab).performClick();
        // Refreshing and then waiting for background work makes sure the list reflects the new
        // request before it is read.
        activity.refreshNetworkData();
        AppTestSupport.awaitBackgroundIdle();

        ListView list = MainScreens.shown(activity).getView().findViewById(R.id.list);
        // Exactly three rows: inbox, requests and one inventory.
        assertEquals(3, list.getAdapter().getCount());
        long requests = 0, pending = 0;
        // Counts the guest's tickets that are not inventory items; any ticket whose status is not
        // Finished, Rejected or Expired also counts as pending. For example, 3 requests with one
        // Finished give "My requests (3)\n2\n".
        for (JsonObject t : AppTestSupport.backend().tickets()) {
            if ("Anna Smith".equals(t.get("createdBy").getAsString())
                    && !"InventoryItem".equals(t.getAsJsonObject("ticketType").get("key").getAsString())) {
                requests++;
                if (!Arrays.asList("Finished", "Rejected", "Expired").contains(t.getAsJsonObject("status").get("key").getAsString())) {
                    pending++;
                }
            }
        }
        assertTrue(row(list, 0).startsWith("Inbox\n"));
        // The expected string shows that each visible text in the row is followed by a newline.
        assertEquals("My requests (" + requests + ")\n" + pending + "\n", row(list, 1));
        assertTrue(row(list, 2).startsWith("Parking"));

        // A back press between taps returns to the list, so each tap reaches the row at the
        // expected position.
        assertTrue(MainScreens.tapRow(activity, 0) instanceof CampaignMessageListFragment);
        activity.onBackPressed();
        MainScreens.idle(200);
        assertTrue(MainScreens.tapRow(activity, 1) instanceof TicketsListFragment);
        assertTrue(MainScreens.text(activity).contains("My requests"));
        activity.onBackPressed();
        MainScreens.idle(200);
        assertTrue(MainScreens.tapRow(activity, 2) instanceof TicketsListFragment);
        assertTrue(MainScreens.text(activity).contains("Parking"));
    }

    /**
     * Passing null as convertView builds a fresh row view from the adapter, whether or not the row
     * is on screen.
     */
    private static String row(ListView list, int position) {
        return AppTestSupport.visibleText(list.getAdapter().getView(position, null, list));
    }
}
