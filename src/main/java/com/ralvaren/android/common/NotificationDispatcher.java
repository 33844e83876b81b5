/*
 * Reacts to each websocket notification. It first stores the notification's id as the last one
 * seen. Then, by type, it starts background tasks on the shared thread pool to reload hotel data,
 * dashboard history, a conversation or campaign messages. For comments and campaigns the system
 * notification is shown only from the task's onPostExecute, after its data has loaded. Rejected
 * and unhidden ticket updates show theirs right away. The settings and helper come from the
 * constructor and are shared by every handler.
 */
package com.ralvaren.android.common;

import android.os.AsyncTask;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.NotificationHelper;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.WsNotification;
import com.ralvaren.android.network.ConfirmationTask;
import com.ralvaren.android.network.ConversationLoadTask;
import com.ralvaren.android.network.GuestViewHistoryLoadTask;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.network.LogoutTask;
import com.ralvaren.android.network.ServerStatusCheckTask;
import com.ralvaren.android.network.api.CampaignMessage;

import java.util.List;

import unnamed.CampaignMessagesTask;
import unnamed.Logger;

public final class NotificationDispatcher {

    private AppSettings appSettings;
    private NotificationHelper notificationHelper;

    public NotificationDispatcher(AppSettings appSettings, NotificationHelper notificationHelper) {
        this.appSettings = appSettings;
        this.notificationHelper = notificationHelper;
    }

    private void refreshBranding() {
        // Starts the startup loader again with no callback target.
        StartupLoader.getInstance().load(null);
    }

    private void fetchHotelAndRefresh() {
        HotelLoadTask hotelLoadTask = new HotelLoadTask(null, appSettings.getHotelId(),
                false, new HotelLoadTask.HotelLoadListener() {
            @Override
            public void onHotelLoaded(Hotel hotel) {
                // Once the hotel arrives the dashboard reloads with no activity attached.
                reloadDashboard(null);
            }
        });
        hotelLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Runs at once and does not wait for the hotel load to finish.
        checkAppVersion();
    }

    private void checkAppVersion() {
        BaseActivity currentActivity = RalvaRen.getInstance().getCurrentActivity();
        // Without a foreground activity the version check is skipped.
        if (currentActivity != null) {
            new ServerStatusCheckTask(currentActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void handleCampaignNotification(final WsNotification notification) {
        long campaignMessageId = notification.campaignMessageId();
        // Receipt is confirmed right away, in parallel with the message fetch below.
        new ConfirmationTask(campaignMessageId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        BaseActivity currentActivity = RalvaRen.getInstance().getCurrentActivity();
        // currentActivity may be null here and is passed as is.
        CampaignMessagesTask task = new CampaignMessagesTask(currentActivity) {
            @Override
            protected void onPostExecute(List<CampaignMessage> campaignMessages) {
                super.onPostExecute(campaignMessages);
                showWsNotification(notification);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void handleTicketComment(final WsNotification notification) {
        BaseActivity currentActivity = RalvaRen.getInstance().getCurrentActivity();
        ConversationLoadTask task = new ConversationLoadTask(currentActivity, notification.ticketId()) {
            @Override
            protected void onPostExecute(Conversation tc) {
                super.onPostExecute(tc);
                showWsNotification(notification);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void refreshMessageList() {
        reloadDashboard(null);
    }

    private void handleTicketUpdate(WsNotification notification) {
        BaseActivity currentActivity = RalvaRen.getInstance().getCurrentActivity();
        // A rejected ticket is always shown even if marked hidden, and a rejected reservation also
        // logs the guest out.
        if (notification.isTicketRejected()) {
            showTicketUpdateNotification(notification);
            if (notification.ticketType() == WsNotification.TicketType.RESERVATION) {
                new LogoutTask(currentActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (!notification.isHidden()) {
            showTicketUpdateNotification(notification);
        }
        // The dashboard reloads whatever the outcome of the ticket update.
        reloadDashboard(currentActivity);
    }

    private void showWsNotification(WsNotification notification) {
        notificationHelper.showWsNotification(notification);
    }

    private void showTicketUpdateNotification(WsNotification notification) {
        notificationHelper.showTicketUpdateNotification(notification);
    }

    private void reloadDashboard(BaseActivity activity) {
        // Callers pass null when no activity is tied to the reload.
        new GuestViewHistoryLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onNotificationReceived(WsNotification notification) {
        // Stored before dispatch, so types that reach the default branch are recorded too.
        appSettings.setLastNotificationId(notification.getId());

        switch (notification.type()) {
            case HOTEL_UPDATE:
                fetchHotelAndRefresh();
                break;
            case TICKET_UPDATE:
                handleTicketUpdate(notification);
                break;
            case TICKET_CREATED_BY_STAFF:
                refreshMessageList();
                break;
            case TICKET_COMMENT:
                handleTicketComment(notification);
                break;
            case CAMPAIGN:
                handleCampaignNotification(notification);
                break;
            case MIN_VERSION_UPDATE:
                checkAppVersion();
                break;
            case BRANDING_UPDATE:
                // With a hotel already selected only branding is reloaded; otherwise the full
                // hotel fetch runs.
                if (StartupLoader.hasHotelSelection()) {
                    refreshBranding();
                } else {
                    fetchHotelAndRefresh();
                }
                break;
            default:
                Logger.info("Unexpected ws notification came: %s", notification);
        }
    }
}
