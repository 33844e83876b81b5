/*
 * Signs a guest in with a given uuid in one server call. It first enters the hotel when settings
 * hold a hotel id but the guest is not authorized yet. On the main thread it stores the uuid on
 * success and starts GuestViewHistoryLoadTask, or clears the uuid when the server refuses it.
 * Every path ends with exactly one ConfigAvailableEvent that carries the outcome.
 */
package com.ralvaren.android.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.api.AppAuthByHotelRequest;
import com.ralvaren.android.network.api.GuestAuthResponse;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import unnamed.ConfigAvailableEvent;
import unnamed.Logger;
import unnamed.ReconnectEvent;

public class UuidLoginTask extends AbstractAppTask<Void, Void, GuestAuthResponse> {

    /**
     * Written into settings only after the server accepts it.
     */
    private final String uuid;

    public UuidLoginTask(Context context, String uuid) {
        super(context, true);
        this.uuid = uuid;
    }

    @Override
    protected GuestAuthResponse doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            AppSettings settings = AppSettings.getInstance();

            final Long hotelId = settings.getHotelId();

            if (!settings.isGuestAuthorized() && hotelId != null) {
                // Only a thrown exception stops the login here; the response is not inspected.
                RalvaRen.getApi().enterHotel(new AppAuthByHotelRequest(hotelId)).execute();
                EventBus.getDefault().post(new ReconnectEvent());
            }

            // A null body is returned as null and reported as a failed login, without clearing the
            // stored uuid.
            return RalvaRen.getApi().authWithUuid(uuid).execute().body();

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(final GuestAuthResponse response) {
        super.onPostExecute(response);

        AppSettings settings = AppSettings.getInstance();

        if (response != null) {
            // Without a hotel id in settings the login is reported as failed.
            if (settings.getHotelId() == null) {
                EventBus.getDefault().post(new ConfigAvailableEvent(false));
                return;
            }

            // Analytics gets the hotel id with no user id.
            AnalyticsTracker.getInstance().setToken(settings.getHotelId(), null);

            if (response.isSuccess()) {
                // Saves the uuid this task was given, not one read from the response.
                settings.setUuid(uuid);

                new GuestViewHistoryLoadTask(activity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                EventBus.getDefault().post(new ConfigAvailableEvent(true));
                return;
            }

            // The server answered but refused the uuid, so it is removed before failure is posted.
            settings.clearUuid();
        }

        EventBus.getDefault().post(new ConfigAvailableEvent(false));
    }
}
