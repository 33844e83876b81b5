/*
 * Posts a message to a conversation and then reloads the conversation for the ticket, without a
 * progress dialog. The post's response is not checked, so the reload runs even when the server
 * rejects the message. A non-null reloaded conversation is saved to the property repository before
 * it is returned. IO or null failures return null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.AliceApi;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.network.api.AddMessageRequest;
import com.ralvaren.android.network.api.GetConversationRequest;

import java.io.IOException;

import unnamed.Logger;
import unnamed.PropertyRepository;

/**
 * also retrieves the conversation for this guest
 */
public class SendMessageTask extends AbstractAppTask<Void, Void, Conversation> {
    private final long ticketId;
    private final long conversationId;
    private final String messageText;

    public SendMessageTask(Context context, long ticketId, long conversationId, String messageText) {
        super(context, false);

        this.ticketId = ticketId;
        this.conversationId = conversationId;
        this.messageText = messageText;
    }

    @Override
    protected Conversation doInBackground(Void... voids) {
        super.doInBackground(voids);
        try {
            final AliceApi api = RalvaRen.getApi();

            // Post message
            api.addMessage(conversationId, new AddMessageRequest(conversationId, messageText)).execute();

            // Refresh conversation
            Conversation conversation = api.getConversation(new GetConversationRequest(ticketId)).execute().body();
            // A failed fetch gives a null body. It is returned but not saved, so the repository
            // keeps its last conversation.
            if (conversation != null) {
                PropertyRepository.getInstance().saveConversation(conversation);
            }
            return conversation;

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }
}
