/*
 * Foreground Android service that keeps the notification WebSocket open while it runs. onCreate
 * starts it in the foreground, has its fields injected, routes received messages to the
 * notification dispatcher, registers for bus events and connectivity broadcasts, and then tries to
 * connect. connect needs a hotel, push enabled and a stored WsConfig; without a config it fetches
 * one in the background, and a fetch that returns null schedules another attempt five seconds
 * later. onDestroy drops pending retries and the fetch, then closes the client.
 */
package com.ralvaren.android.ws;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralvaren.android.production.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.NotificationDispatcher;
import com.ralvaren.android.models.WsNotification;
import com.ralvaren.android.network.ConnectivityReceiver;
import com.ralvaren.android.network.WsConfigLoadTask;
import com.ralvaren.android.network.api.WsConfig;

import de.greenrobot.event.EventBus;

import unnamed.ConfigAvailableEvent;
import unnamed.ConnectivityChangedEvent;
import unnamed.DisconnectEvent;
import unnamed.Logger;
import unnamed.ReconnectEvent;

public class WsMessageService extends Service {
    /**
     * These fields are package-private so WsMessageServiceInjector can set them; they are null
     * until onCreate injects them.
     */
    EventBus eventBus;

    WsClient wsClient;

    NotificationDispatcher notifier;

    Handler handler;

    AppSettings configStore;

    /**
     * Non-null only while a fetch is running, which keeps fetches from running in parallel.
     */
    private WsConfigLoadTask configTask;

    // Connectivity receiver is kept non-null all the time
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns null.
        return null;
    }

    private void ensureConnected() {
        // Leaves an active connection alone, unlike connect, which closes and reopens it.
        wsClient.connectIfNeeded();
    }

    private void fetchConfig() {
        // Only one config fetch runs at a time; configTask is cleared in onPostExecute (or
        // onCancelled, for a task cancelled offline) so the next fetch can start.
        if (configTask != null) {
            return;
        }

        configTask = new WsConfigLoadTask() {
            @Override
            protected void onCancelled() {
                super.onCancelled();
                configTask = null;
            }

            @Override
            protected void onPostExecute(WsConfig wsConfig) {
                super.onPostExecute(wsConfig);
                configTask = null;

                WsConfig old = configStore.getWsConfig();
                // Acts only when the config is null or differs from the stored one; an equal
                // config is ignored.
                if (wsConfig == null || !wsConfig.equals(old)) {
                    Logger.warn(
                            "Got different WS config (or null) %s -> %s",
                            old, wsConfig);

                    // A null result is stored too, which clears any previous config.
                    configStore.setWsConfig(wsConfig);

                    // Reconnect to WS if config was discovered
                    if (wsConfig == null) {
                        scheduleReconnect();
                    } else {
                        connect();
                    }
                }
            }
        };
        // Runs on the shared thread pool rather than AsyncTask's default serial executor.
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressWarnings("deprecation")
    private void registerConnectivityReceiver() {
        registerReceiver(
                connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void scheduleReconnect() {
        // Reconnect after 5s delay; the service is the token, so onDestroy can remove it
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, this, SystemClock.uptimeMillis() + 5000);
    }

    public static void start(Context context) {
        Logger.info("Starting WsMessageService.");
        // Started as a foreground service, so onCreate has to call startForeground.
        ContextCompat.startForegroundService(context, new Intent(context, WsMessageService.class));
    }

    public static void stop(Context context) {
        Logger.info("Stopping WsMessageService.");
        context.stopService(new Intent(context, WsMessageService.class));
    }

    private void connect() {
        // There's no valid hotel
        if (RalvaRen.getInstance().getHotel() == null) {
            return;
        }

        // With push disabled, the socket is left as it is.
        if (!AppSettings.getInstance().isPushEnabled()) {
            return;
        }

        // There is no discovered config yet
        if (configStore.getWsConfig() == null) {
            fetchConfig();
            return;
        }

        // close sets DISCONNECTING at once, so isActive is already false when connectIfNeeded runs
        // next.
        if (wsClient.isActive()) {
            wsClient.close();
        }

        wsClient.connectIfNeeded();
    }

    @SuppressWarnings("deprecation")
    private void unregisterConnectivityReceiver() {
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Before Android O a plain notification is enough; O and later need a notification channel
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(1, new Notification());
        } else {
            String NOTIFICATION_CHANNEL_ID = "com.ralvaren.android";
            // IMPORTANCE_NONE keeps this channel's notifications from showing.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "WebSockets Background Service", NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true).setSmallIcon(R.drawable.ic_notification).setContentTitle("App is running in background").setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(Notification.CATEGORY_SERVICE).build();
            startForeground(1, notification);
        }

        // The fields are filled here, so no code above this line may use them.
        RalvaRen.getInstance().getServiceFactory().inject(this);

        // WsClient delivers messages on the main thread, and they go straight to the dispatcher.
        wsClient.setMessageListener(new WsClient.MessageListener() {
            @Override
            public void onMessage(WsNotification notification) {
                notifier.onNotificationReceived(notification);
            }
        });

        eventBus.register(this);

        registerConnectivityReceiver();

        connect();
    }

    @Override
    public void onDestroy() {
        unregisterConnectivityReceiver();

        eventBus.unregister(this);

        // A pending reconnect or config fetch would otherwise connect after destruction.
        handler.removeCallbacksAndMessages(this);
        if (configTask != null) {
            // cancel(false) lets a running fetch finish but sends it to onCancelled instead of
            // onPostExecute, which clears configTask without connecting.
            configTask.cancel(false);
        }

        // Closes with the client's own reason text, so onClosed schedules no reconnect.
        wsClient.close();

        super.onDestroy();
    }

    public void onEvent(ConnectivityChangedEvent event) {
        if (event.online) {
            Logger.debug("Connectivity changed: ONLINE");
            ensureConnected();
        } else {
            // Going offline is only logged here.
            Logger.debug("Connectivity changed: OFFLINE");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureConnected();

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    public void onEvent(ReconnectEvent event) {
        // Unlike a connectivity change, this closes and reopens an active connection.
        connect();
    }

    public void onEvent(DisconnectEvent event) {
        wsClient.close();
    }

    public void onEvent(ConfigAvailableEvent event) {
        // Only an available config triggers a fetch, and the running-fetch guard still applies.
        if (event.available) {
            fetchConfig();
        }
    }
}
