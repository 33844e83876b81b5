/*
 * Posts messages and ticket updates received over the websocket as notifications on a single
 * channel. Each notification is titled with the app's label and opens the app's launch activity
 * when tapped. Both public methods route to show, which creates the channel if it is missing,
 * builds the notification and posts it under a tag and numeric id. A later post with the same tag
 * and id replaces the earlier notification.
 */
package com.ralvaren.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralvaren.android.models.WsNotification;
import com.ralvaren.android.production.R;

/**
 * Turns websocket notifications into system notifications that open the app.
 */
public class NotificationHelper {

    static final String CHANNEL_ID = "com.ralvaren.android.messages";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_TICKET = "ticket";

    private final Context context;

    public NotificationHelper(Context context) {
        // Keeps only the application context, so a helper made from an activity does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
    }

    /** A message (chat comment or campaign); each one gets its own notification. */
    public void showWsNotification(WsNotification notification) {
        // The long id is cast to int, which keeps its low 32 bits, so message ids 1 and 4294967297
        // would share one notification slot.
        show(TAG_MESSAGE, (int) notification.getId(), notification.text());
    }

    /** A change of a ticket's state; a newer update of the same ticket replaces the older one. */
    public void showTicketUpdateNotification(WsNotification notification) {
        // Ticket updates use their own tag, so ticket 7 and message 7 do not clash, while a second
        // update for ticket 7 replaces the first.
        show(TAG_TICKET, (int) notification.ticketId(), notification.text());
    }

    private void show(String tag, int id, String text) {
        // Runs before every post, because on API 26 and later a notification posted to a channel
        // that does not exist is not shown.
        createChannel();
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(createContentIntent());
        NotificationManagerCompat.from(context).notify(tag, id, builder.build());
    }

    private PendingIntent createContentIntent() {
        // If the package manager offers no launch intent, this falls back to a main/launcher
        // intent limited to this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, updated in place. A mutability flag such as FLAG_IMMUTABLE is required
        // when targeting API 31 and later.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creates the channel only when it is absent, so later calls do no more than this
            // lookup.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notification_channel_messages),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
