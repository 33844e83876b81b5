/*
 * Logs the guest out. In the background it sends a logout request that carries the stored FCM
 * token. Then, on the main thread, it records a log-out analytics event with the cart item count,
 * cancels every notification, clears the guest session and posts ConfigAvailableEvent(false). A
 * failed request is only logged, so the local cleanup in onPostExecute runs either way.
 */
package com.ralvaren.android.network;

import android.app.NotificationManager;
import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.network.api.CheckoutRequest;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import unnamed.ConfigAvailableEvent;
import unnamed.Logger;

public class LogoutTask extends AbstractAppTask<Void, Void, Void> {

    // Constructor
    // -------------------------------------------------------------------------------------------

    public LogoutTask(Context context) {
        // No progress dialog is shown, and the task is allowed offline, so the local session is
        // still cleared when the server can't be reached.
        super(context, false, true);
    }

    @Override protected Void doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            RalvaRen.getApi().logout(new CheckoutRequest(AppSettings.getInstance().getFcmToken())).execute();
        } catch (IOException | NullPointerException e) {
            Logger.error(e);
        }
        return null;
    }

    @Override protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The count is read through CartDatabase.withDatabase using the application instance, not
        // the activity.
        int cartItemCount = CartDatabase.withDatabase(RalvaRen.getInstance(), new CartDatabase.CartQuery<Integer>() {
            @Override public Integer run(CartDatabase cartDatabase) {
                return cartDatabase.countItems();
            }
        });
        GuestAnalytics.HotelEvents.onLogOut(cartItemCount);

        // Clear notifications
        NotificationManager notificationManager = (NotificationManager) RalvaRen.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // The session is cleared before the event is posted, so listeners reacting to the event
        // find no guest session.
        AppSettings.getInstance().clearGuestSession();

        // Broadcast logout event
        EventBus.getDefault().post(new ConfigAvailableEvent(false));
    }
}
