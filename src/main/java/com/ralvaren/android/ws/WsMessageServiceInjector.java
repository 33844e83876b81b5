/*
 * Static setters that each assign one of the service's package-private dependency fields, for use
 * by an injection step. The service reads these fields right after it calls inject in onCreate, so
 * they have to be set by then.
 */
package com.ralvaren.android.ws;

import android.os.Handler;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.NotificationDispatcher;

import de.greenrobot.event.EventBus;

public final class WsMessageServiceInjector {
    public static void setEventBus(WsMessageService wsMessageService, EventBus eventBus) {
        wsMessageService.eventBus = eventBus;
    }

    public static void setWsClient(WsMessageService wsMessageService, WsClient wsClient) {
        wsMessageService.wsClient = wsClient;
    }

    public static void setNotifier(WsMessageService wsMessageService, NotificationDispatcher notificationDispatcher) {
        wsMessageService.notifier = notificationDispatcher;
    }

    public static void setHandler(WsMessageService wsMessageService, Handler handler) {
        wsMessageService.handler = handler;
    }

    public static void setConfigStore(WsMessageService wsMessageService, AppSettings appSettings) {
        wsMessageService.configStore = appSettings;
    }
}
