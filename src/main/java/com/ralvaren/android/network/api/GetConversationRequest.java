package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the comment conversation of a ticket: {"id": ticketId}.
 */
public class GetConversationRequest {
    @SerializedName("id")
    private final long id;

    public GetConversationRequest(long id) {
        this.id = id;
    }
}
