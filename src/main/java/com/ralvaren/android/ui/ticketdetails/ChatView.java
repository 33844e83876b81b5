package com.ralvaren.android.ui.ticketdetails;

import android.content.Context;

import com.ralvaren.android.models.Message;

import java.util.List;

/**
 * The ticket chat page, driven by ChatPresenter.
 */
public interface ChatView {
    Context getContext();

    void setUnreadCount(int unreadCount);

    /** True while this page is the one the user sees. */
    boolean isActive();

    void showProgress();

    void hideProgress();

    void showMessages(List<Message> messages);

    void hideNewMessageIndicator();

    void showLoadError();

    void showError();

    void onMessageSent();
}
