package com.ralvaren.android.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.pojo.IdValueEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.HotelBackend;
import okhttp3.mockwebserver.RecordedRequest;

/** Live updates: the service a started activity asks for opens the stand-in's socket and turns what it pushes into the app's work. */
@RunWith(RobolectricTestRunner.class)
public class WsMessageServiceTest extends AppTest {

    private final HotelBackend backend = AppTestSupport.backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<WsMessageService> service;

    /** The socket lost while offline stays closed; once the network is back, ConnectivityReceiver has it reopened. */
    @Test
    public void reconnectsWhenTheNetworkComesBack() throws Exception {
        startService();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        backend.dropConnections();
        AppTestSupport.await("socket lost", () -> !service.get().wsClient.isActive() && backend.openSockets() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the client's own retry, offline
        assertEquals(0, backend.openSockets());

        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.await("socket reopened", () -> backend.openSockets() == 1 && clientOpen());
    }

    /** A staff reply, a status change and a campaign each show their notification; the campaign's delivery is confirmed. */
    @Test
    public void pushedMessagesShowNotifications() throws Exception {
        startService();
        long ticket = RalvaRen.getApi().placeServiceRequest(PostServiceRequest.from("", 2001,
                Collections.singletonList(new IdValueEntity(2101, "2")))).execute().body().getId();
        backend.staffReply(ticket, "Front desk", "Your towels are on their way");
        awaitNotification("Your towels are on their way");
        backend.setTicketStatus(ticket, "Finished");
        awaitNotification("Your request is now Finished");

        paths();
        backend.pushNotification(101L, "{\"type\":\"Campaign\",\"campaignMessageId\":801,\"text\":\"Spa week\"}");
        awaitNotification("Spa week");
        assertTrue(paths().contains("/campaign/confirmInAppDelivery"));
    }

    /** A hotel change reloads the hotel; a raised minimum version asks for an update. */
    @Test
    public void hotelAndVersionUpdatesReload() {
        MainActivity activity = startService();
        try {
            backend.updateHotel(101, "name", "Harbour View Hotel & Spa");
            AppTestSupport.await("hotel reloaded", () -> "Harbour View Hotel & Spa".equals(RalvaRen.getInstance().getHotel().getName()));
            backend.setMinAppVersion("99.0.000");
            AppTestSupport.await("update asked", () -> activity.getSupportFragmentManager().findFragmentByTag("update_required_dialog") != null);
        } finally {
            backend.updateHotel(101, "name", "Harbour View Hotel");
            backend.setMinAppVersion("23.1.000");
        }
    }

    /** A close asked for while the socket is still connecting closes it once it opens. */
    @Test
    public void closeWhileConnectingClosesTheSocket() throws InterruptedException {
        startService();
        WsClient client = service.get().wsClient;
        client.close();
        AppTestSupport.await("socket closed", () -> backend.openSockets() == 0 && !client.isActive());

        // The stand-in answers nothing while its lock is held, so the socket is still connecting when the close runs.
        synchronized (backend) {
            client.connectIfNeeded();
            client.close();
            Thread.sleep(500);
        }
        AppTestSupport.await("connecting socket closed", () -> backend.openSockets() == 0
                && field(client, "state") == WsClient.ConnectionState.DISCONNECTED);
    }

    /** A service destroyed while its config fetch is pending opens no socket when the fetch ends. */
    @Test
    public void destroyedWhileFetchingConfigConnectsNothing() {
        MainScreens.open(101, true, null);
        ServiceController<WsMessageService> destroyed =
                Robolectric.buildService(WsMessageService.class, shadowOf(app).getNextStartedService()).create();
        destroyed.destroy();
        AppTestSupport.awaitBackgroundIdle();
        assertFalse(destroyed.get().wsClient.isActive());
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
            AppTestSupport.await("socket closed", () -> backend.openSockets() == 0);
        }
    }

    /** Opens the main screen signed in, then does the host's part: creates and starts the service the app asked for. */
    private MainActivity startService() {
        MainActivity activity = MainScreens.open(101, true, null).get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WsMessageService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(WsMessageService.class, started).create().startCommand(0, 1);
        AppTestSupport.await("socket open", () -> backend.openSockets() == 1 && clientOpen());
        return activity;
    }

    /** The client has its socket. */
    private boolean clientOpen() {
        return field(service.get().wsClient, "webSocket") != null;
    }

    private static Object field(WsClient client, String name) {
        try {
            java.lang.reflect.Field field = WsClient.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(client);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void awaitNotification(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.await("notification " + text, () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    private List<String> paths() throws InterruptedException {
        List<String> out = new ArrayList<>();
        RecordedRequest request;
        while ((request = backend.server().takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            out.add(request.getRequestUrl().encodedPath());
        }
        return out;
    }
}
