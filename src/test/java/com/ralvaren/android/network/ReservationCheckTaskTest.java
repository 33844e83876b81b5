/*
 * Tests room-lock mode, where hotel 101 is locked to room 101. Each test runs
 * ReservationCheckTask, the same task MainActivity's timer runs, and waits until settings show the
 * room's guest signed in. The first test then moves the default room to 305 and expects the next
 * check to sign the guest out. The second makes the room-busy lookup drop its connection and
 * expects the guest to stay signed in. Both tests share the AppSettings singleton, and each pauses
 * the activity at the end so its timer stops firing into later tests.
 */
package com.ralvaren.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Room-lock mode: MainActivity's 30 s check signs the room's guest in, and out once the room is free. */
@RunWith(RobolectricTestRunner.class)
public class ReservationCheckTaskTest extends AppTest {

    @Test
    public void roomLockSignsTheRoomsGuestInAndOut() {
        AppSettings settings = AppSettings.getInstance();
        ActivityController<MainActivity> controller = lockedRoom101SignedIn();
        MainActivity main = controller.get();
        // The name and room read back from settings show the check signed in Smith of room 101,
        // not just any guest.
        assertEquals("Smith", settings.getLastName());
        assertEquals("101", settings.getRoomNumber());

        // Only the default room changes. The next check looks up room 305, which the await below
        // expects to be free, so the task signs the guest out.
        settings.setDefaultRoom("305");
        // The thread pool executor keeps the check off the main looper, and the await polls until
        // the flag flips.
        new ReservationCheckTask(main).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.await("signed out, room 305 is free", () -> !settings.isGuestAuthorized());
        controller.pause(); // stops the 30 s timer
    }

    /** A lookup that fails on the network says nothing about the room, so its guest stays signed in. */
    @Test
    public void roomLockKeepsGuestSignedInWhenLookupFails() {
        AppSettings settings = AppSettings.getInstance();
        ActivityController<MainActivity> controller = lockedRoom101SignedIn();
        MainActivity main = controller.get();
        // Waits for work started during setup, so no check already in flight can answer before the
        // failing dispatcher is installed.
        AppTestSupport.awaitBackgroundIdle();

        MockWebServer server = AppTestSupport.backend().server();
        // Keeps the current dispatcher so every other path is still answered normally and can be
        // restored afterwards.
        Dispatcher standIn = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only the room-busy lookup fails: the connection closes after the request is
                // read, so the task gets a network failure rather than any HTTP answer.
                return request.getRequestUrl().encodedPath().equals("/guestView/isRoomBusy")
                        ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) : standIn.dispatch(request);
            }
        });
        try {
            new ReservationCheckTask(main).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            AppTestSupport.awaitBackgroundIdle();
        } finally {
            // Restored in finally so the rest of the run sees the normal backend even if the task
            // or the wait throws.
            server.setDispatcher(standIn);
        }
        assertTrue(settings.isGuestAuthorized());
        controller.pause(); // stops the 30 s timer
    }

    /** Hotel 101 locked to room 101, whose guest the first check signs in. */
    private static ActivityController<MainActivity> lockedRoom101SignedIn() {
        AppSettings settings = AppSettings.getInstance();
        // The hotel and lock settings go in before the activity is built, so it starts already in
        // room-lock mode.
        MainScreens.loadHotel(101L);
        settings.setLockRoom(true);
        settings.setDefaultRoom("101");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // What each tick of MainActivity's timer runs.
        new ReservationCheckTask(controller.get()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.await("room 101's guest signed in", settings::isGuestAuthorized);
        return controller;
    }
}
