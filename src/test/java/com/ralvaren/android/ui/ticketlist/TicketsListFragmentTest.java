/*
 * Checks the requests list against the test backend: two requests are placed through the app's
 * API, the backend replies to both and finishes one, and the main screen is refreshed so the list
 * is built from that state. The test then reads the two ListViews and the tab strip from the
 * fragment's view, and compares row positions, row text and badge visibility before and after a
 * tab switch. Last, it clicks the active row, checks the ticket id on the started details
 * activity, and cycles the activity through stop and restart.
 */
package com.ralvaren.android.ui.ticketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdValueEntity;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.ticketdetails.TicketDetailsActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TicketsListFragmentTest extends AppTest {

    /**
     * My requests of guest Smith: an open request with a staff reply on the Active tab, a finished one on Completed,
     * each tab's unread badge shown while the other is selected; a tap opens the ticket, and back from it the list
     * stays (a refresh on resume keeps the screen the guest left).
     */
    @Test
    public void requestsTabsBadgesOpenTicketAndBack() throws Exception {
        ActivityController<MainActivity> main = MainScreens.open(101, true, null);
        MainActivity activity = main.get();
        // The same fixed arguments are used for both requests, so only their ids tell them apart;
        // each then gets one staff reply, which is where the unread count of 1 checked below comes
        // from.
        long open = request(), done = request();
        AppTestSupport.backend().staffReply(open, "Front desk", "On our way");
        AppTestSupport.backend().staffReply(done, "Front desk", "All done");
        // Only the second ticket is finished, which should put it in the Completed list while the
        // first stays Active.
        AppTestSupport.backend().setTicketStatus(done, "Finished");
        activity.findViewById(R.id.myStayTab).performClick();
        // The refresh runs after the backend changes, so the lists are loaded from the replies and
        // status just set; waiting for background idle lets those network calls finish before
        // anything is read.
        activity.refreshNetworkData();
        AppTestSupport.awaitBackgroundIdle();

        View screen = MainScreens.tapRow(activity, 1).getView();
        ListView active = screen.findViewById(R.id.listViewLeft), completed = screen.findViewById(R.id.listViewRight);
        // position returns -1 for a missing ticket, which is why the Completed check compares with
        // 0.
        int row = position(active, open);
        assertTrue(position(completed, done) >= 0);
        // The row view is built fresh from the adapter rather than read off the screen, and its
        // visible text must hold the unread count 1 followed by a line break.
        assertTrue(AppTestSupport.visibleText(active.getAdapter().getView(row, null, active)).contains("1\n"));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // With Active selected, its own badge is hidden and the Completed badge shows, because the
        // finished ticket also has an unread reply; selecting Completed swaps the two.
        assertEquals(View.INVISIBLE, badge(tabs, 0).getVisibility());
        assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
        tabs.getTabAt(1).select();
        MainScreens.idle(100);
        assertEquals(View.VISIBLE, completed.getVisibility());
        assertEquals(View.VISIBLE, badge(tabs, 0).getVisibility());
        assertEquals(View.INVISIBLE, badge(tabs, 1).getVisibility());
        // Switching back to Active makes the row clicked next part of the visible list.
        tabs.getTabAt(0).select();

        // The ticket id is passed as the item id, the value the details screen is expected to
        // receive in its extra.
        active.performItemClick(active.getAdapter().getView(row, null, active), row, open);
        // A missing extra yields the default 0, which fails the check unless the ticket id is
        // itself 0.
        assertEquals(open, StartedActivities.await(TicketDetailsActivity.class).getLongExtra("extra:ticketId", 0));
        main.pause().stop();
        // Stopping and restarting in place plays the return from the details screen; the resume
        // refresh must leave the tickets list as the shown fragment.
        main.restart().resume();
        AppTestSupport.awaitBackgroundIdle();
        assertTrue(MainScreens.shown(activity) instanceof TicketsListFragment);
    }

    private static long request() throws Exception {
        return RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("", 2001,
                Collections.singletonList(new IdValueEntity(2101, "1")))).execute().body().getId();
    }

    /**
     * Scans the adapter in order, treating every item as a TicketListItem, and returns the first
     * index with that id, or -1 when none matches.
     */
    private static int position(ListView list, long ticketId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TicketListItem) list.getAdapter().getItem(i)).getId() == ticketId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each tab carries a custom view holding its unread badge, so getCustomView() is expected to
     * be non-null for both tabs.
     */
    private static TextView badge(TabLayout tabs, int tab) {
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.messageCount);
    }
}
