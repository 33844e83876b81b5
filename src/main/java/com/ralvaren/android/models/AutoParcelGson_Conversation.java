/*
 * Immutable Conversation value holding an id, the ticket id and a required list of messages, with
 * Gson key names. equals accepts any Conversation and compares all three fields, comparing the
 * list with its own equals, and hashCode mixes the same three fields.
 */
package com.ralvaren.android.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
final class AutoParcelGson_Conversation extends Conversation {
    @SerializedName("id")
    private final long id;
    @SerializedName("ticketId")
    private final long ticketId;
    @SerializedName("messages")
    private final List<Message> messages;

    AutoParcelGson_Conversation(
            long id,
            long ticketId,
            List<Message> messages) {
        this.id = id;
        this.ticketId = ticketId;
        if (messages == null) {
            throw new NullPointerException("Null messages");
        }
        this.messages = messages;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long ticketId() {
        return ticketId;
    }

    @Override
    public List<Message> messages() {
        return messages;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "getId=" + id +
                ", ticketId=" + ticketId +
                ", messages=" + messages +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Uses instanceof rather than a class check, so any Conversation implementation with equal
        // values counts as equal.
        if (o instanceof Conversation) {
            Conversation that = (Conversation) o;
            return (this.id == that.getId())
                    && (this.ticketId == that.ticketId())
                    && (this.messages.equals(that.messages()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field; a long is folded by XORing its
        // high 32 bits into it, and the compound ^= narrows the result to int.
        int h = 1;
        h *= 1000003;
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= (ticketId >>> 32) ^ ticketId;
        h *= 1000003;
        h ^= messages.hashCode();
        return h;
    }
}
