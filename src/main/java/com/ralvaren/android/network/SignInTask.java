/*
 * Signs a guest in with last name, room number and reservation number while a progress dialog is
 * shown. In the background it first enters the stored hotel when the guest is not yet authorized,
 * then sends the check-in info and returns the parsed auth response. onPostExecute needs a stored
 * hotel id and sets the analytics token from it. On success it saves the check-in info with the
 * returned uuid, logs an analytics event, finishes a SignInActivity with RESULT_OK and posts
 * ConfigAvailableEvent(true). Every other outcome posts ConfigAvailableEvent(false).
 */
package com.ralvaren.android.network;

import android.app.Activity;
import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.network.api.AppAuthByHotelRequest;
import com.ralvaren.android.network.api.CheckinInfoInputRequest;
import com.ralvaren.android.network.api.GuestAuthResponse;
import com.ralvaren.android.ui.auth.SignInActivity;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import unnamed.ConfigAvailableEvent;
import unnamed.Logger;
import unnamed.ReconnectEvent;

public class SignInTask extends AbstractAppTask<Void, Void, GuestAuthResponse> {

    // Parameters
    // -------------------------------------------------------------------------------------------
    private final String lastName;
    private final String reservationNumber;
    private final String roomNumber;

    // Constructor
    // -------------------------------------------------------------------------------------------

    public SignInTask(Context context, String lastName, String roomNumber,
            String reservationNumber) {
        // The argument order is name, room number, reservation number, which differs from the
        // field order.
        super(context, true);
        this.lastName = lastName;
        this.reservationNumber = reservationNumber;
        this.roomNumber = roomNumber;
    }

    /**
     * @return response containing the guest's uuid.
     */
    @Override protected GuestAuthResponse doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            AppSettings settings = AppSettings.getInstance();
            // Skipped when the guest is already authorized or no hotel id is stored; the code then
            // goes straight to authGuest.
            if (!settings.isGuestAuthorized() && settings.hasHotelId()) {
                Long hotelId = settings.getHotelId();
                // The enterHotel response is not checked. ReconnectEvent is posted once the call
                // returns without an exception.
                RalvaRen.getApi().enterHotel(new AppAuthByHotelRequest(hotelId)).execute();
                EventBus.getDefault().post(new ReconnectEvent());
            }
            // An unsuccessful HTTP response gives a null body, which onPostExecute treats as a
            // failed sign-in.
            return RalvaRen.getApi().authGuest(//
                    new CheckinInfoInputRequest(lastName, roomNumber, reservationNumber))//
                    .execute().body();

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }

    @Override protected void onPostExecute(GuestAuthResponse response) {
        super.onPostExecute(response);

        final AppSettings settings = AppSettings.getInstance();
        if (response != null) {

            // Any response requires a hotel id; without one the login is reported as failed.
            if (settings.getHotelId() == null) {
                EventBus.getDefault().post(new ConfigAvailableEvent(false));
                return;
            }
            // The token is set before the success check, so it is updated even when the login is
            // refused.
            AnalyticsTracker.getInstance()
                    .setToken(settings.getHotelId(), null);

            // Send guest login result back to the app
            if (response.isSuccess()) {
                settings.saveCheckinInfo(lastName, roomNumber, reservationNumber,
                        response.getUuid());

                GuestAnalytics.HotelEvents.onLogIn();

                // Only a SignInActivity is finished here; any other host activity stays open and
                // has to react to the event.
                if (activity instanceof SignInActivity) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                EventBus.getDefault().post(new ConfigAvailableEvent(true));
                // Returning here skips the failure event posted at the end.
                return;

            } else {
                // A refused login clears any stored guest session and then falls through to the
                // failure event.
                settings.clearGuestSession();
            }

        }

        EventBus.getDefault().post(new ConfigAvailableEvent(false));
    }
}
