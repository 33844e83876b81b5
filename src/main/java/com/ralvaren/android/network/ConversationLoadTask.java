/*
 * Fetches one conversation by id and, when the server returns one, stores it in
 * PropertyRepository. A failed request or an empty body gives null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.network.api.GetConversationRequest;

import java.io.IOException;

import unnamed.Logger;
import unnamed.PropertyRepository;

public class ConversationLoadTask extends AbstractAppTask<Void, Void, Conversation> {

    private final long conversationId;

    public ConversationLoadTask(Context context, long conversationId) {
        super(context, false);

        this.conversationId = conversationId;
    }

    @Override
    protected Conversation doInBackground(Void... voids) {
        try {
            super.doInBackground(voids);

            Conversation conversation = RalvaRen.getApi().getConversation(new GetConversationRequest(conversationId)).execute().body();

            // Only a non-null body is saved, so an empty response leaves the repository as it was.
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
