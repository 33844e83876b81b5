/*
 * Tells the server the guest is leaving the hotel, then logs out locally and posts DisconnectEvent
 * whether or not the request went through. Only when the request did not throw does it count cart
 * items for the leave event. In that case it also resets the analytics token with the hotel and
 * user ids.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.data.CartDatabase;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import unnamed.DisconnectEvent;
import unnamed.Logger;

public class LeaveHotelTask extends AbstractAppTask<Void, Void, Boolean> {

    public LeaveHotelTask(Context context) {
        super(context, true, true);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            // The response is not examined. Any reply counts as success, and only a thrown
            // exception gives false.
            RalvaRen.getApi().leaveHotel().execute();
            return Boolean.TRUE;
        } catch (IOException | NullPointerException e) {
            Logger.error(e, e.getMessage());
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean response) {
        super.onPostExecute(response);

        AppSettings settings = AppSettings.getInstance();

        // Never null, since doInBackground returns only TRUE or FALSE.
        if (response) {
            // Counts the cart items, using this task's activity as context, before the logout
            // below runs.
            int cartItemsCount = CartDatabase.withDatabase(activity,
                    new CartDatabase.CartQuery<Integer>() {
                        @Override
                        public Integer run(CartDatabase cartDb) {
                            return cartDb.countItems();
                        }
                    });

            GuestAnalytics.HotelEvents.onLeaveHotel(cartItemsCount);

            Long hotelId = settings.getHotelId();

            if (hotelId == null) {
                Logger.wtf("Should be inside hotel when leaving it");
            } else {
                AnalyticsTracker.getInstance().setToken(hotelId, settings.getUserId());
            }
        }

        // Runs on both outcomes, so the local session ends even when the server call failed.
        RalvaRen.getInstance().logout();
        EventBus.getDefault().post(new DisconnectEvent());
    }

}
