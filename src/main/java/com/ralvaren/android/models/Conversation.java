/*
 * Immutable chat thread tied to a ticket, holding an ordered message list in which the last
 * element is treated as the newest. addMyMessage never mutates this instance; it copies the list,
 * appends and builds a new Conversation with the same ids. lastMessageId and unreadMessageCount
 * both read from the end of the list.
 */
package com.ralvaren.android.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Conversation implements AliceEntity {

    static Conversation create(long id, long ticketId, List<Message> messages) {
        return new AutoParcelGson_Conversation(id, ticketId, messages);
    }

    public abstract long ticketId();

    public abstract List<Message> messages();

    public Conversation addMyMessage(String text, Date creationDate) {

        // A null author name is what makes isMine return true for this message.
        Message message = Message.create(text, creationDate, null);

        List<Message> newList = new ArrayList<>(messages());
        newList.add(message);

        return create(getId(), ticketId(), newList);
    }

    public boolean isEmpty() {
        return messages().isEmpty();
    }

    public long lastMessageId() {
        // Returns -1 for an empty conversation so callers have an id that no message uses.
        return !isEmpty() ? messages().get(messages().size() - 1).getId() : -1;
    }

    public int unreadMessageCount(long lastMessageReadId) {

        List<Message> messageList = messages();
        if (messageList == null)
            return 0;

        int count = 0;

        // Walks from newest to oldest, counting others' messages until the read marker is met;
        // e.g. ids 1,2,3,4 where 2 and 3 are from others and 4 is mine, marker 2: id 4 skipped, id
        // 3 counted, id 2 stops, result 1. If the marker id is absent, every message from others
        // is counted.
        for (int i = messageList.size() - 1; i >= 0; i--) {

            Message message = messageList.get(i);

            if (message.getId() == lastMessageReadId)
                break;

            if (!message.isMine())
                count++;
        }

        return count;
    }
}
