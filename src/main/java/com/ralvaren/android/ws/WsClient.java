/*
 * Manages one OkHttp WebSocket for server notifications and tracks its connection state.
 * openConnection builds the URL from the stored WsConfig and registers this object as the socket
 * listener. The OkHttp callbacks then update the state and store or clear the socket, and after an
 * unexpected close or a failure they post a reconnect five seconds later on the handler. Incoming
 * text is parsed with Gson into a WsNotification and passed to the message listener on the main
 * thread. Every state change is logged and posted on the EventBus.
 */
package com.ralvaren.android.ws;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.UrlBuilder;
import com.ralvaren.android.models.WsNotification;
import com.ralvaren.android.network.ConnectivityReceiver;
import com.ralvaren.android.network.api.WsConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import unnamed.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WsClient extends WebSocketListener {
    /**
     * CONNECTING and CONNECTED count as active in isActive; DISCONNECTING marks a close in
     * progress, which onOpen checks.
     */
    enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    private final Gson gson;
    private final OkHttpClient httpClient;
    private Executor mainExecutor;
    private Executor backgroundExecutor;

    private final EventBus eventBus;

    private final Handler handler;

    private final AppSettings settings;

    /**
     * Volatile because OkHttp callbacks, the background executor and the main thread all read it.
     */
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;

    /**
     * Set in onOpen and cleared in onClosed and onFailure; while it is non-null, openConnection
     * reuses it instead of opening a second socket.
     */
    private volatile WebSocket webSocket = null;

    /**
     * Set through setMessageListener; onMessage hands each parsed message to it.
     */
    private MessageListener messageListener = null;

    public WsClient(Gson gson,
                    OkHttpClient client,
                    EventBus eventBus,
                    Handler handler,
                    AppSettings settings) {
        this.gson = gson;

        OkHttpClient.Builder builder = client.newBuilder();
        // A derived client with a 60-second ping interval, so the client passed in keeps its own
        // settings.
        builder.pingInterval(60, TimeUnit.SECONDS);
        this.httpClient = builder.build();

        this.eventBus = eventBus;
        this.handler = handler;
        this.settings = settings;

        backgroundExecutor = createBackgroundExecutor();
        mainExecutor = createMainExecutor();

        // Posts the initial DISCONNECTED state once, on construction.
        eventBus.post(createStateEvent());
    }

    private void cancelReconnect() {
        // Removes only pending reconnectTask posts; other work on the handler stays.
        handler.removeCallbacks(reconnectTask);
    }

    private Executor createMainExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // Runs the task at once when already on the main looper, and otherwise posts it to
                // the handler.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };
    }

    private Executor createBackgroundExecutor() {
        ScheduledExecutorService executor =
                Executors.newSingleThreadScheduledExecutor(
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(final Runnable runnable) {
                                // Background-priority thread for socket work
                                return new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Lowers the priority of the single worker thread before
                                        // it runs any task.
                                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                        runnable.run();
                                    }
                                }, "Ws-Idle-Thread");
                            }
                        });

        return executor;
    }

    /**
     * Reconnecting goes through connectIfNeeded, so it does nothing while already active or
     * offline.
     */
    private final Runnable reconnectTask = () -> {
        Logger.debug("Started ReconnectTask.");
        connectIfNeeded();
    };

    private StateChangedEvent createStateEvent() {
        // Passes the sticky flag set to true, unlike the events that setState posts.
        boolean isSticky = true;
        return new StateChangedEvent(state, isSticky);
    }

    private boolean scheduleReconnect() {
        // Five-second delay; returns the result of the handler's postDelayed.
        return handler.postDelayed(reconnectTask, 5000);
    }

    /**
     * Synchronized so that callers on different threads set the state and post its event one at a
     * time.
     */
    private synchronized void setState(ConnectionState newState) {
        state = newState;

        Logger.info("WebSocket state changed: %s", state);

        eventBus.post(new StateChangedEvent(state));
    }

    // WebSocket callbacks

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);

        Logger.info("WebSocket closed (%d, %s)", code, reason);

        setState(ConnectionState.DISCONNECTED);

        this.webSocket = null;

        // A close carrying the client's own reason text cancels retries; any other reason, such as
        // a close from the server, schedules a reconnect.
        if ("Closed by client!".equals(reason)) {
            cancelReconnect();
        } else {
            scheduleReconnect();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable exception, Response response) {
        super.onFailure(webSocket, exception, response);
        Logger.error(exception);

        setState(ConnectionState.DISCONNECTED);

        // Clearing the socket lets the next openConnection create a new one.
        this.webSocket = null;

        scheduleReconnect();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Logger.debug("Raw WebSocket data: %s", text);
        try {
            final WsNotification message = gson.fromJson(text, WsNotification.class);
            Logger.info("Message: %s", message);
            // Delivered on the main thread; malformed JSON is only logged and then dropped.
            mainExecutor.execute(() -> messageListener.onMessage(message));
        } catch (JsonSyntaxException e) {
            Logger.warn(
                    "Failed to convert WS message to JSON: %s\nError: %s",
                    text, e.getMessage());
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Logger.info("WebSocket opened.");
        // Stored before the state check, so the socket stays referenced until onClosed clears it.
        this.webSocket = webSocket;

        // A close asked for while connecting found no socket to close, so it is closed here.
        if (state == ConnectionState.DISCONNECTING) {
            webSocket.close(1000, "Closed by client!");
            return;
        }

        setState(ConnectionState.CONNECTED);
    }
    // End of WebSocket callbacks

    void close() {
        Logger.info("Closing WebSocket connection...");
        // The state leaves the active set at once, so isActive is false before the socket has
        // actually closed.
        setState(ConnectionState.DISCONNECTING);

        cancelReconnect();

        // The close runs on the background thread; a null socket there means no socket has opened
        // yet.
        backgroundExecutor.execute(() -> {
            WebSocket socket = webSocket;
            if (socket != null) {
                socket.close(1000, "Closed by client!");
            }
        });
    }

    void connectIfNeeded() {
        // Opens only when neither connecting nor connected and the device reports connectivity.
        if (!isActive() && ConnectivityReceiver.isConnected()) {
            openConnection();
        }
    }

    public boolean isActive() {
        return state == ConnectionState.CONNECTING
                || state == ConnectionState.CONNECTED;
    }

    void openConnection() {
        Logger.info("Opening WebSocket connection...");

        // A lingering socket is treated as connected rather than replaced.
        if (webSocket != null) {
            Logger.verbose("Old WebSocket is still active. Do not create new.");
            setState(ConnectionState.CONNECTED);
            return;
        }

        WsConfig wsConfig = settings.getWsConfig();
        // With no config there is nothing to connect to, and the state is left unchanged.
        if (wsConfig == null) {
            return;
        }

        setState(ConnectionState.CONNECTING);

        Uri uri = UrlBuilder.buildChatStatusUri(wsConfig);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());

        Request request = requestBuilder.build();
        // Asynchronous; the results arrive through this object's callbacks.
        httpClient.newWebSocket(request, this);
    }

    void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    interface MessageListener {
        void onMessage(WsNotification notification);
    }
}
