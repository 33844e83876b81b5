/*
 * In doInBackground it fetches the guest's reservation from the API, and onPostExecute hands a
 * non-null result to ReservationHelper.apply, which stores it and notifies the screens.
 */
package unnamed;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.Reservation;
import com.ralvaren.android.network.AbstractAppTask;

import java.io.IOException;

/**
 * Loads the guest's current reservation and applies it. Null on failure, and then nothing changes.
 */
public class ReservationSyncTask extends AbstractAppTask<Void, Void, Reservation> {

    public ReservationSyncTask(Context context) {
        super(context, false);
    }

    @Override
    protected Reservation doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            // An answer without a body gives null here, which onPostExecute treats the same as a
            // caught failure.
            return RalvaRen.getApi().getReservation().execute().body();
        } catch (IOException | RuntimeException e) {
            // I/O and runtime errors are logged and turned into null, so they don't escape the
            // task.
            Logger.error(e, "Failed to load the reservation");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Reservation reservation) {
        super.onPostExecute(reservation);
        if (reservation != null) {
            ReservationHelper.apply(activity, reservation);
        }
    }
}
