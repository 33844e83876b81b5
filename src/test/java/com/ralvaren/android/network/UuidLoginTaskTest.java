package com.ralvaren.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Staying signed in: the uuid kept per hotel on start, and NetworkModule's re-auth on 401/403. */
@RunWith(RobolectricTestRunner.class)
public class UuidLoginTaskTest extends AppTest {

    private static final String SMITH = "0b6f1c0d-0001-4a1e-9e55-000000005001";

    /** Opening hotel 101 with Smith's uuid kept signs in by uuid; a lost server session is restored and the call retried. */
    @Test
    public void staysSignedInByUuidAndReauthenticates() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        MainScreens.loadHotel(101L);
        AnalyticsTracker.getInstance().setToken(101L, SMITH);

        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.await("signed in by uuid", settings::isGuestAuthorized);
        assertEquals(SMITH, settings.getGuestUuid());

        dropServerSession();
        assertTrue(RalvaRen.getApi().getReservation().execute().isSuccessful());
        List<String> paths = AppTestSupport.requestPaths();
        int auth = paths.indexOf("/app_auth"), uuid = paths.indexOf("/guestView/checkinByUuid");
        assertTrue(paths.toString(), 0 <= auth && auth < uuid && uuid < paths.lastIndexOf("/guestView/reservation"));

        // A uuid the server no longer knows: the guest session is dropped and the 401 returned.
        settings.setUuid("no-such-uuid");
        dropServerSession();
        assertEquals(401, RalvaRen.getApi().getReservation().execute().code());
        assertFalse(settings.isGuestAuthorized());
    }

    /** A hotel the server refuses to enter (404) ends the re-auth there: the 401 comes back and the call is not sent again. */
    @Test
    public void reauthStopsAtARefusedEntry() throws Exception {
        MainScreens.loadHotel(101L);
        AppSettings.getInstance().setHotelId(999L);
        dropServerSession();
        assertEquals(401, RalvaRen.getApi().getReservation().execute().code());
        List<String> paths = AppTestSupport.requestPaths();
        assertEquals(paths.toString(), 1, Collections.frequency(paths, "/guestView/reservation"));
    }

    /** With no hotel kept in settings, a login by uuid, access token or details is refused, not a crash. */
    @Test
    public void loginsWithoutStoredHotelFail() {
        AppSettings settings = AppSettings.getInstance();
        MainScreens.loadHotel(101L);
        settings.setHotelId(null);

        new AccessTokenLoginTask(null, "no-such-token").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.awaitBackgroundIdle();
        new UuidLoginTask(null, SMITH).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.awaitBackgroundIdle();
        new SignInTask(null, "Smith", "101", null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppTestSupport.awaitBackgroundIdle();
        assertFalse(settings.isGuestAuthorized());
    }

    /** Once the app has gone quiet (so no answer in flight sets the cookies again), forgets them. */
    private static void dropServerSession() throws InterruptedException {
        AppTestSupport.awaitBackgroundIdle();
        AppTestSupport.requestPaths();
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }
}
