package com.ralvaren.android.ui.campaigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.activities.StartedActivities;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.fragments.MyApartmentFragment;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CampaignMessagesTask;

/** The inbox of hotel 101's guest Jones (room 214): no other test reads Jones's campaign message (801). */
@RunWith(RobolectricTestRunner.class)
public class CampaignMessageListFragmentTest extends AppTest {

    private static final String BODY = "20% off every treatment until Sunday.";

    /** Jones signs in on the open main screen and goes to My Stay; nothing has loaded the guest's data yet. */
    private static ActivityController<MainActivity> jonesOnMyStay() {
        ActivityController<MainActivity> main = MainScreens.open(101, false, null);
        new SignInTask(null, "Jones", "214", null).execute();
        AppTestSupport.await("Jones signed in", () -> AppSettings.getInstance().isGuestAuthorized());
        main.get().findViewById(R.id.myStayTab).performClick();
        MainScreens.idle(200);
        assertTrue(MainScreens.shown(main.get()) instanceof MyApartmentFragment);
        return main;
    }

    /**
     * Back on the main screen after signing in, the refresh loads the stand-in's message (no push needed); the inbox
     * lists it with the unread count; opening it shows it and marks it read; back again, the inbox stays.
     */
    @Test
    public void inboxListsTheStandInsMessageAndOpensIt() throws Exception {
        ActivityController<MainActivity> main = jonesOnMyStay();
        MainActivity activity = main.get();
        main.pause().resume();
        AppTestSupport.awaitBackgroundIdle();
        assertTrue(MainScreens.tapRow(activity, 0) instanceof CampaignMessageListFragment);
        assertTrue(MainScreens.text(activity).contains(BODY));
        assertTrue(MainScreens.text(activity).contains("Inbox (1)"));

        MainScreens.tapRow(activity, 0);
        Intent open = StartedActivities.await(CampaignMessageViewActivity.class);
        main.pause().stop();
        ActivityController<CampaignMessageViewActivity> message = Robolectric.buildActivity(CampaignMessageViewActivity.class, open).setup();
        String shown = AppTestSupport.visibleText(message.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Spa week") && shown.contains(BODY) && shown.contains("From: Harbour View Hotel"));
        AppTestSupport.awaitBackgroundIdle();
        assertEquals(0, RalvaRen.getApi().getUnreadMessagesCount().execute().body().getCampaignsUnread());

        message.pause().stop().destroy();
        main.restart().resume();
        AppTestSupport.awaitBackgroundIdle();
        assertTrue(MainScreens.shown(activity) instanceof CampaignMessageListFragment);
        assertTrue(MainScreens.text(activity).contains(BODY));
        assertTrue(MainScreens.text(activity).contains("Inbox\n"));
    }

    /** While the inbox is open, a push loads the messages (CampaignMessagesTask, as NotificationDispatcher runs it): they show in it. */
    @Test
    public void openInboxShowsWhatAPushLoads() {
        MainActivity activity = jonesOnMyStay().get();
        assertTrue(MainScreens.tapRow(activity, 0) instanceof CampaignMessageListFragment);
        assertFalse(MainScreens.text(activity).contains(BODY));
        new CampaignMessagesTask(activity).execute();
        AppTestSupport.await("the loaded message in the open inbox", () -> MainScreens.text(activity).contains(BODY));
    }
}
