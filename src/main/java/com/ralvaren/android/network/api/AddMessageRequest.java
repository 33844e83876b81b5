/*
 * Request body carrying a message text and the conversation id, which Gson writes under the JSON
 * key "id".
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

public class AddMessageRequest {
    private final String text;
    @SerializedName("id")
    private final long conversationId;

    public AddMessageRequest(long conversation_id, String text) {
        conversationId = conversation_id;
        this.text = text;
    }
}
