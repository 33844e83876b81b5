/*
 * Holds one notification as Gson maps it from JSON through @SerializedName keys onto immutable
 * fields, with value equality over all eight of them. The constructor rejects a null typeRaw, text
 * or ticketTypeRaw. equals and hashCode rely on that rule by calling methods on those three
 * strings without null checks.
 */
package com.ralvaren.android.models;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_WsNotification extends WsNotification {
    @SerializedName("id")
    private final long id;
    @SerializedName("type")
    private final String typeRaw;
    /**
     * The JSON key "ticket" is read into a plain long, so the payload must carry a number there
     * and not a nested ticket object.
     */
    @SerializedName("ticket")
    private final long ticketId;
    @SerializedName("campaignMessageId")
    private final long campaignMessageId;
    @SerializedName("text")
    private final String text;
    @SerializedName("hide")
    private final boolean isHidden;
    @SerializedName("ticketRejected")
    private final boolean isTicketRejected;
    @SerializedName("ticketType")
    private final String ticketTypeRaw;

    AutoParcelGson_WsNotification(
            long id,
            String typeRaw,
            long ticketId,
            long campaignMessageId,
            String text,
            boolean isHidden,
            boolean isTicketRejected,
            String ticketTypeRaw) {
        this.id = id;
        if (typeRaw == null) {
            throw new NullPointerException("Null typeRaw");
        }
        this.typeRaw = typeRaw;
        this.ticketId = ticketId;
        this.campaignMessageId = campaignMessageId;
        if (text == null) {
            throw new NullPointerException("Null text");
        }
        this.text = text;
        this.isHidden = isHidden;
        this.isTicketRejected = isTicketRejected;
        if (ticketTypeRaw == null) {
            throw new NullPointerException("Null ticketTypeRaw");
        }
        this.ticketTypeRaw = ticketTypeRaw;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * typeRaw and ticketTypeRaw are package-private, so only code in this package sees the raw
     * strings.
     */
    @Override
    String typeRaw() {
        return typeRaw;
    }

    @Override
    public long ticketId() {
        return ticketId;
    }

    @Override
    public long campaignMessageId() {
        return campaignMessageId;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    @Override
    public boolean isTicketRejected() {
        return isTicketRejected;
    }

    @Override
    String ticketTypeRaw() {
        return ticketTypeRaw;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WsNotification) {
            WsNotification that = (WsNotification) o;
            // Compares against any WsNotification through its accessors, using == for the
            // primitives and equals for the three required strings.
            return (this.id == that.getId())
                    && (this.typeRaw.equals(that.typeRaw()))
                    && (this.ticketId == that.ticketId())
                    && (this.campaignMessageId == that.campaignMessageId())
                    && (this.text.equals(that.text()))
                    && (this.isHidden == that.isHidden())
                    && (this.isTicketRejected == that.isTicketRejected())
                    && (this.ticketTypeRaw.equals(that.ticketTypeRaw()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme, in the same field order as equals.
        // Longs are folded by XORing their two 32-bit halves, and booleans contribute 1231 for
        // true and 1237 for false, the values Boolean.hashCode uses. With id 0, the first step
        // leaves 1000003 unchanged.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) (id ^ (id >>> 32));
        h$ *= 1000003;
        h$ ^= this.typeRaw.hashCode();
        h$ *= 1000003;
        h$ ^= (int) (ticketId ^ (ticketId >>> 32));
        h$ *= 1000003;
        h$ ^= (int) (campaignMessageId ^ (campaignMessageId >>> 32));
        h$ *= 1000003;
        h$ ^= this.text.hashCode();
        h$ *= 1000003;
        h$ ^= isHidden ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= isTicketRejected ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.ticketTypeRaw.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "WsNotification{"
                + "getId=" + id
                + ", typeRaw=" + typeRaw
                + ", ticketId=" + ticketId
                + ", campaignMessageId=" + campaignMessageId
                + ", text=" + text
                + ", isHidden=" + isHidden
                + ", isTicketRejected=" + isTicketRejected
                + ", ticketTypeRaw=" + ticketTypeRaw
                + "}";
    }
}
