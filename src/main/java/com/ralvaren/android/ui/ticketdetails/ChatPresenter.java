/*
 * Keeps one ticket's chat in step between a PropertyRepository and a ChatView. loadTicket shows
 * the stored conversation at once, then loads the server's copy on the thread pool. sendMessage
 * posts text and shows the conversation the task returns. All shown conversations pass through
 * showConversation, which keeps the current one, sets the unread count and marks it read while the
 * page is active. Each task callback checks the view again, since it may be gone when the task
 * ends.
 */
package com.ralvaren.android.ui.ticketdetails;

import android.os.AsyncTask;

import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.network.ConversationLoadTask;
import com.ralvaren.android.network.SendMessageTask;

import unnamed.BasePresenter;
import unnamed.PropertyRepository;

/**
 * The chat of one ticket: shows the stored conversation, refreshes it from the server and sends
 * new messages.
 */
public class ChatPresenter extends BasePresenter<ChatView> {
    private final PropertyRepository storage;
    private long ticketId;
    private Conversation conversation;

    public ChatPresenter(PropertyRepository storage) {
        this.storage = storage;
    }

    public void loadTicket(long ticketId) {
        this.ticketId = ticketId;
        // Stored conversations are keyed by ticket id.
        showConversation(storage.getConversation(ticketId));
        // With no view, the stored conversation was not shown either, and nothing is loaded.
        if (view == null) {
            return;
        }
        new ConversationLoadTask(view.getContext(), ticketId) {
            @Override
            protected void onPostExecute(Conversation result) {
                super.onPostExecute(result);
                if (view == null) {
                    return;
                }
                // A null result means the load failed; the stored conversation stays on screen.
                if (result == null) {
                    view.showLoadError();
                } else {
                    showConversation(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null conversation leaves the current one unchanged, so a failed load never clears it.
     */
    private void showConversation(Conversation loaded) {
        if (loaded == null || view == null) {
            return;
        }
        conversation = loaded;
        view.showMessages(loaded.messages());
        // The count is set first; if the page is active, markAsRead then resets it to 0.
        view.setUnreadCount(storage.getUnreadCount(loaded));
        if (view.isActive()) {
            markAsRead();
        }
    }

    /** The visible chat shows its newest message and no unread count. */
    public void markAsRead() {
        if (view == null || conversation == null) {
            return;
        }
        view.setUnreadCount(0);
        storage.markConversationRead(conversation);
        if (!conversation.isEmpty()) {
            view.hideNewMessageIndicator();
        }
    }

    public void sendMessage(String text) {
        if (view == null) {
            return;
        }
        // Sending needs the conversation's id, so nothing is sent until a conversation is shown.
        if (conversation == null) {
            view.showError();
            return;
        }
        view.showProgress();
        new SendMessageTask(view.getContext(), ticketId, conversation.getId(), text) {
            @Override
            protected void onPostExecute(Conversation result) {
                super.onPostExecute(result);
                if (view == null) {
                    return;
                }
                // Progress is hidden whether the send succeeded or failed.
                view.hideProgress();
                if (result == null) {
                    view.showError();
                } else {
                    view.onMessageSent();
                    showConversation(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
