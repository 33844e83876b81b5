/*
 * Contract the list presenters drive: a context for resources, a title and tab labels, one adapter
 * per tab, per-tab unread counts, the two ticket lists and the inventory selection for creating
 * items.
 */
package com.ralvaren.android.ui.ticketlist;

import android.content.Context;

import com.ralvaren.android.adapters.ItemAdapter;

import java.util.List;

interface TicketsListView {
    Context getContext();

    void refreshCreateMenu();

    void setTabLabels(String leftLabel, String rightLabel);

    void setTitle(CharSequence title);

    void setAdapters(ItemAdapter<? extends TicketListItem> activeItemAdapter,
                     ItemAdapter<? extends TicketListItem> closedItemAdapter);

    void setCounts(int activeCount, int closedCount);

    void showTickets(List<? extends TicketListItem> active,
                     List<? extends TicketListItem> closed);

    void setSelection(long inventoryId, long facilityId);
}
