/*
 * Notification model whose raw type strings are turned into enums. type() maps typeRaw to Type and
 * ticketType() maps ticketTypeRaw to TicketType, and each returns OTHER for any unlisted string.
 * Unlike the neighbouring models, this class does not implement Parcelable.
 */
package com.ralvaren.android.models;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class WsNotification {
    /* Constants */
    private static final String HOTEL_UPDATE_TYPE = "HotelUpdate";
    private static final String TICKET_COMMENT_TYPE = "TicketComment";
    private static final String REQUEST_UPDATE_TYPE = "RequestUpdate";
    private static final String TICKET_CREATED_BY_STAFF_TYPE = "GuestRequestCreatedByStaff";
    private static final String CAMPAIGN_TYPE = "Campaign";
    private static final String MIN_VERSION_UPDATE_TYPE = "MinVersionUpdate";
    private static final String BRANDING_UPDATE_TYPE = "BrandingUpdate";
    private static final String RESERVATION_TICKET_TYPE = "ReservationRequest";

    public enum Type {
        HOTEL_UPDATE,
        TICKET_COMMENT,
        TICKET_UPDATE,
        TICKET_CREATED_BY_STAFF,
        CAMPAIGN,
        MIN_VERSION_UPDATE,
        BRANDING_UPDATE,
        OTHER
    }

    public enum TicketType {
        RESERVATION,
        OTHER
    }

    public abstract long getId();

    /* Getters */
    abstract String typeRaw();
    public abstract long ticketId();
    public abstract long campaignMessageId();
    public abstract String text();
    public abstract boolean isTicketRejected();
    abstract String ticketTypeRaw();
    public abstract boolean isHidden();

    public Type type() {
        // A null typeRaw throws NullPointerException, because a String switch hashes its argument.
        // An unlisted string such as "Foo" reaches the fallback and returns OTHER.
        switch (typeRaw()) {

            case HOTEL_UPDATE_TYPE:
                return Type.HOTEL_UPDATE;

            case TICKET_COMMENT_TYPE:
                return Type.TICKET_COMMENT;

            case REQUEST_UPDATE_TYPE:
                return Type.TICKET_UPDATE;

            case TICKET_CREATED_BY_STAFF_TYPE:
                return Type.TICKET_CREATED_BY_STAFF;

            case CAMPAIGN_TYPE:
                return Type.CAMPAIGN;

            case MIN_VERSION_UPDATE_TYPE:
                return Type.MIN_VERSION_UPDATE;

            case BRANDING_UPDATE_TYPE:
                return Type.BRANDING_UPDATE;
        }

        return Type.OTHER;
    }

    public TicketType ticketType() {
        // Only "ReservationRequest" yields RESERVATION. A null ticketTypeRaw throws, as in type().
        switch (ticketTypeRaw()) {

            case RESERVATION_TICKET_TYPE:
                return TicketType.RESERVATION;

        }

        return TicketType.OTHER;
    }
}
