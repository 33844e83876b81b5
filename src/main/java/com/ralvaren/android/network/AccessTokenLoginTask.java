/*
 * Signs a guest in with an access token in two server calls: the token is exchanged for a uuid,
 * and that uuid is then used to authorize. When settings hold a hotel id but the guest is not
 * authorized yet, the hotel is entered first and a ReconnectEvent is posted. On the main thread
 * the result stores or clears the uuid in AppSettings and starts GuestViewHistoryLoadTask on
 * success. Every path ends by posting exactly one ConfigAvailableEvent that tells listeners
 * whether the login worked.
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

public class AccessTokenLoginTask extends AbstractAppTask<Void, Void, GuestAuthResponse> {

    /**
     * Exchanged for a uuid in doInBackground. The token itself is never written to settings.
     */
    private final String accessToken;

    public AccessTokenLoginTask(Context context, String accessToken) {
        super(context, true);
        this.accessToken = accessToken;
    }

    @Override
    protected GuestAuthResponse doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            AppSettings settings = AppSettings.getInstance();

            final Long hotelId = settings.getHotelId();

            if (!settings.isGuestAuthorized() && hotelId != null) {
                // The response is not inspected. Only an IOException or NullPointerException
                // thrown here stops the login.
                RalvaRen.getApi().enterHotel(new AppAuthByHotelRequest(hotelId)).execute();
                EventBus.getDefault().post(new ReconnectEvent());
            }

            GuestAuthResponse uuidResponse = RalvaRen.getApi().getUuidByAccessToken(accessToken).execute().body();

            // A null body makes isSuccess throw NullPointerException, and the catch turns that
            // into a null result. A refused lookup is returned unchanged, so onPostExecute reports
            // failure.
            if (uuidResponse.isSuccess()) {
                // The uuid login's body becomes the result. Its uuid, not the access token, is
                // what onPostExecute stores.
                return RalvaRen.getApi().authWithUuid(uuidResponse.getUuid()).execute().body();
            }

            return uuidResponse;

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
            final Long hotelId = settings.getHotelId();
            // Without a hotel id in settings there is no hotel to sign in to, so the login is
            // reported as failed.
            if (hotelId == null) {
                EventBus.getDefault().post(new ConfigAvailableEvent(false));
                return;
            }

            // At this point the analytics token is keyed by the hotel only, with no user id.
            AnalyticsTracker.getInstance().setToken(hotelId, null);

            if (response.isSuccess()) {
                // Stored before GuestViewHistoryLoadTask starts and before listeners hear of
                // success.
                settings.setUuid(response.getUuid());

                new GuestViewHistoryLoadTask(activity)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                EventBus.getDefault().post(new ConfigAvailableEvent(true));
                return;
            }

            // Reached when the server answered but refused the login. The stale uuid is dropped
            // before failure is posted.
            settings.clearUuid();
        }

        EventBus.getDefault().post(new ConfigAvailableEvent(false));
    }
}
