package com.ralvaren.android.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.api.CheckReservationRequest;
import com.ralvaren.android.network.api.CheckReservationResponse;

import java.io.IOException;

import unnamed.Logger;

/**
 * Looks up the last name for the stored confirmation number. On success it signs in with both
 * values.
 */
public class ReservationCheckTask extends AbstractAppTask<Void, Void, String> {

    // Set when the lookup itself failed, so a null result then says nothing about the reservation.
    private boolean lookupFailed;

    public ReservationCheckTask(Context context) {
        super(context, false);
    }

    @Override
    protected String doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            AppSettings settings = AppSettings.getInstance();

            final String confirmationNumber = settings.getDefaultRoom();

            CheckReservationRequest request = new CheckReservationRequest(confirmationNumber);

            CheckReservationResponse response = RalvaRen.getApi().checkReservation(request)
                    .execute().body();

            // A null body throws NullPointerException here. The catch turns it into a null result
            // of a failed lookup.
            return response.getLastName();

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            lookupFailed = true;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String lastName) {
        super.onPostExecute(lastName);

        if (lastName != null) {
            // Reads the confirmation number again on the main thread. It can differ from the one
            // sent if settings changed in between.
            final String confirmationNumber = AppSettings.getInstance().getDefaultRoom();
            new SignInTask(activity, lastName, confirmationNumber, null)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            // Logs out only when the lookup found no reservation and a uuid is stored. A failed
            // lookup, or one with no session, does nothing.
            if (!lookupFailed && !TextUtils.isEmpty(AppSettings.getInstance().getGuestUuid())) {
                new LogoutTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); //No reservation lastname found so just log out.
            }
        }
    }
}
