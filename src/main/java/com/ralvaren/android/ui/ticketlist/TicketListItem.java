/*
 * Contract each list item meets: an id, plus an unread count summed per tab.
 */
package com.ralvaren.android.ui.ticketlist;

interface TicketListItem {
        long getId();
        int getUnreadCount();
}
