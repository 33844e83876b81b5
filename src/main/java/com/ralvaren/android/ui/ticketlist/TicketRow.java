/*
 * Immutable row model for one request ticket. It holds display text already formatted by the
 * presenter, together with the id and unread count that the list base class reads when it sums
 * each tab.
 */
package com.ralvaren.android.ui.ticketlist;

class TicketRow implements TicketListItem {
    public final String name;
    public final String facilityName;
    public final String iconUrl;
    public final String statusValue;
    /**
     * An Android color resource id, not a color value.
     */
    public final int statusColorResId;
    public final String creationDateText;
    public final String timeSinceCreationText;

    /**
     * Exposed through hasMessages rather than as a public field.
     */
    private final boolean withMessages;
    private final int unreadCount;
    /**
     * Returned by getId so the list can identify the row.
     */
    private final long ticketId;

    public TicketRow(long ticketId, String name, String facilityName, String iconUrl, String statusValue, int statusColorResId,
                     String creationDateText, String timeSinceCreationText, boolean withMessages, int unreadCount) {
        this.ticketId = ticketId;
        this.name = name;
        this.facilityName = facilityName;
        this.iconUrl = iconUrl;
        this.statusValue = statusValue;
        this.statusColorResId = statusColorResId;
        this.creationDateText = creationDateText;
        this.timeSinceCreationText = timeSinceCreationText;
        this.withMessages = withMessages;
        this.unreadCount = unreadCount;
    }

    @Override
    public long getId() {
        return ticketId;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasMessages() {
        return withMessages;
    }
}
