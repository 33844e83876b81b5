/*
 * Immutable row model for the inventory list. Its public string fields are read directly by the
 * row holder, while the id, message flag and unread count sit behind the TicketListItem-style
 * accessors.
 */
package com.ralvaren.android.ui.ticketlist;

class TicketItem implements TicketListItem {

    private final long id;
    public final String title;
    public final String iconUrl;
    public final String iconLine1;
    public final String descrLine1;
    public final String createdBy;
    public final String descrLine2;
    /**
     * The message flag and the count are independent: a row can report messages with a count of 0,
     * and the row then shows a bubble with no number.
     */
    private final boolean messageFlag;
    private final int messageCount;

    TicketItem(long id, String title, String iconUrl, String iconLine1, String descrLine1,
               String createdBy, String descrLine2, boolean messageFlag, int messageCount) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.iconLine1 = iconLine1;
        this.descrLine1 = descrLine1;
        this.createdBy = createdBy;
        this.descrLine2 = descrLine2;
        this.messageFlag = messageFlag;
        this.messageCount = messageCount;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getUnreadCount() {
        return messageCount;
    }

    public boolean hasMessages() {
        return messageFlag;
    }

}
