/*
 * Downloads the full conversation list, saves it in PropertyRepository and returns it. An
 * IOException or NullPointerException gives an empty list instead of null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.AliceApi;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.Conversation;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;
import unnamed.PropertyRepository;

public class ConversationListLoadTask extends AbstractAppTask<Void, Void, List<Conversation>> {

    protected ConversationListLoadTask(Context context) {
        super(context, false);
    }

    @Override
    protected List<Conversation> doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            AliceApi api = RalvaRen.getApi();
            List<Conversation> conversations = api.getAllConversations().execute().body();

            PropertyRepository propertyRepository = PropertyRepository.getInstance();
            // Saved on the background thread, so the repository is updated before onPostExecute
            // runs.
            propertyRepository.saveConversations(conversations);

            return conversations;

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return Collections.emptyList();
        }
    }
}
