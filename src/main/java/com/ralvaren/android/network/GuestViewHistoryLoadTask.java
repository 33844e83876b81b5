/*
 * Loads the guest's view history, filtered by the ticket types given to execute, and applies it in
 * two stages. The background step records the user id and identifies the user for analytics. The
 * main-thread step applies the reservation, saves the tickets, and starts the conversation list
 * load when chat is enabled. It always starts the reservation sync. A history without a
 * reservation is treated like a failed request, so none of these follow-up steps run.
 */
package com.ralvaren.android.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.GuestViewHistory;
import com.ralvaren.android.models.Reservation;
import com.ralvaren.android.models.Ticket;

import java.io.IOException;
import java.util.List;

import androidx.core.util.Pair;
import unnamed.Logger;
import unnamed.PropertyRepository;
import unnamed.ReservationHelper;
import unnamed.ReservationSyncTask;

public class GuestViewHistoryLoadTask
        extends AbstractAppTask<String, Void, Pair<List<Ticket>, Reservation>> {

    public GuestViewHistoryLoadTask(Context context) {
        super(context, false);
    }

    @Override
    protected Pair<List<Ticket>, Reservation> doInBackground(String... ticketTypes) {
        super.doInBackground(ticketTypes);

        GuestViewHistory history;

        try {
            history = RalvaRen.getApi().getGuestViewHistory(ticketTypes)
                    .execute()
                    .body();

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            history = null;
        }

        // A failed request and a history lacking a reservation both end with null, which
        // onPostExecute treats as nothing to do.
        if (history != null && history.getReservation() != null) {
            AppSettings settings = AppSettings.getInstance();
            settings.setUserId(history.userUniqueId());
            GuestAnalytics.identifyUser();

            return Pair.create(history.getTickets(), history.getReservation());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Pair<List<Ticket>, Reservation> pair) {
        super.onPostExecute(pair);

        if (pair == null) return;

        // The reservation goes to RalvaRen's current activity, while the follow-up tasks get this
        // task's activity field.
        ReservationHelper.apply(RalvaRen.getInstance().getCurrentActivity(), pair.second);

        List<Ticket> tickets = pair.first;

        // Tickets may be null even when a reservation came back. The repository then keeps its
        // earlier tickets.
        if (tickets != null) {
            PropertyRepository.getInstance().saveTickets(tickets);
        }

        if (AppSettings.getInstance().isChatEnabled()) {
            new ConversationListLoadTask(activity)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Starts on every non-null result, whatever the chat setting.
        new ReservationSyncTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
