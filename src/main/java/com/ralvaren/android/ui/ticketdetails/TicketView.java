package com.ralvaren.android.ui.ticketdetails;

import android.content.Context;

/**
 * The ticket details page, driven by a TicketPresenter.
 */
public interface TicketView {
    Context getContext();

    /** Shows the ticket's title in the toolbar. */
    void showTitle(String title);

    void showDetails(TicketDetailsViewModel details);

    /** Shows the edit action. */
    void showEditAction();

    /** Tells that the item was updated. */
    void showItemUpdated();
}
