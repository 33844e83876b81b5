/*
 * Places a service request through the app's API, adds a staff reply on the backend and follows
 * the request into TicketDetailsActivity. The details page shows the request. The Messages tab
 * title carries the unread count until the chat page is shown, and then PropertyRepository reports
 * zero unread for that conversation. A sent message then appears on screen and, through
 * lastMessage, as the newest message the conversation API returns.
 */
package com.ralvaren.android.ui.ticketdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.models.Message;
import com.ralvaren.android.network.api.GetConversationRequest;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdValueEntity;
import com.ralvaren.android.production.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PropertyRepository;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsActivityTest extends AppTest {

    /**
     * Guest Smith's towels request with a staff reply: the Details page shows the request; the Messages tab counts
     * the unread reply until the page is read; the page shows the reply, and a sent message reaches the stand-in and
     * shows.
     */
    @Test
    public void detailsAndChatOfARequest() throws Exception {
        MainActivity main = MainScreens.open(101, true, null).get();
        // The returned ticket id ties together the staff reply, the details screen and both
        // conversation lookups.
        long ticket = RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("By the window", 2001,
                Collections.singletonList(new IdValueEntity(2101, "2")))).execute().body().getId();
        AppTestSupport.backend().staffReply(ticket, "Front desk", "Your towels are on their way");
        // Refreshes the main screen's data and waits for it to finish, so loading that follows the
        // reply is done before details open.
        main.refreshNetworkData();
        AppTestSupport.awaitBackgroundIdle();

        // Called with the main activity; the started intent is then taken from StartedActivities
        // and built into the activity by the test.
        TicketDetailsActivity.start(main, ticket);
        TicketDetailsActivity details = Robolectric.buildActivity(TicketDetailsActivity.class,
                StartedActivities.await(TicketDetailsActivity.class)).setup().get();
        AppTestSupport.await("the details page", () -> {
            String shown = MainScreens.text(details);
            return shown.contains("Extra towels") && shown.contains("By the window");
        });
        TabLayout tabs = details.findViewById(R.id.tabs);
        // The count comes from the stored conversation, or once the chat page has loaded it.
        AppTestSupport.await("the unread count on the Messages tab", () -> "Messages (1)".equals(String.valueOf(tabs.getTabAt(1).getText())));

        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the page change and the chat load settle; after that the tab title no longer
        // carries the count.
        MainScreens.idle(200);
        assertEquals("Messages", tabs.getTabAt(1).getText().toString());
        PropertyRepository storage = PropertyRepository.getInstance();
        assertEquals(0, storage.getUnreadCount(storage.getConversation(ticket)));
        assertTrue(MainScreens.text(details).contains("Your towels are on their way"));

        ((EditText) details.findViewById(R.id.edit_message)).setText("Thank you");
        details.findViewById(R.id.sendBtn).performClick();
        AppTestSupport.await("the sent message", () -> MainScreens.text(details).contains("Thank you"));
        // Checks the backend separately from the screen, since the message can show locally before
        // the server holds it.
        AppTestSupport.await("the stand-in holds the sent message", () -> "Thank you".equals(lastMessage(ticket)));
    }

    /**
     * Walks the conversation the API returns to its final message, returning null if it has none.
     * An IOException becomes an AssertionError, so the await lambda need not handle a checked
     * exception.
     */
    private static String lastMessage(long ticket) {
        try {
            Message last = null;
            for (Message m : RalvaRen.getApi().getConversation(new GetConversationRequest(ticket)).execute().body().messages()) {
                last = m;
            }
            return last == null ? null : last.text();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
