/*
 * Shows one ticket's conversation and sends the guest's messages. The ticket id travels in the
 * arguments from newInstance to onCreate. onInit injects the dependencies from the
 * TicketDetailsActivity component. onViewCreated sets up the list, then attaches the presenter and
 * loads the ticket; onDestroyView detaches it. The presenter answers through the ChatView
 * callbacks. Messages are marked read when the fragment resumes while visible, or becomes visible
 * while resumed. The keyboard is hidden when it becomes invisible.
 */
package com.ralvaren.android.ui.ticketdetails;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.fragments.BaseFragment;
import com.ralvaren.android.models.Message;
import com.ralvaren.android.production.R;

import java.util.List;

import unnamed.KeyboardUtils;

public class ChatFragment extends BaseFragment implements ChatView {

    /**
     * The argument key must match the one read in onCreate.
     */
    public static ChatFragment newInstance(long ticketId) {
        final ChatFragment fragment = new ChatFragment();

        // Sized for the single ticket id entry.
        final Bundle args = new Bundle(1);
        args.putLong("arg:ticketId", ticketId);

        fragment.setArguments(args);
        return fragment;
    }

    ChatPresenter presenter;
    AppSettings session;
    NotificationManager notificationManager;

    @BindView(R.id.recycler) RecyclerView recyclerView;

    @BindView(R.id.edit_message) EditText editMsgView;
    @BindView(R.id.sendBtn) View sendBtn;

    private ChatAdapter adapter;

    private long ticketId;

    /**
     * The cast requires the host to be TicketDetailsActivity, as onInit also does.
     */
    @Override
    public void setUnreadCount(int unreadCount) {
        ((TicketDetailsActivity) getActivity()).updateMessageCount(unreadCount);
    }

    @Override
    public boolean isActive() {
        // Reports the same visibility flag that gates markAsRead in onResume.
        return getUserVisibleHint();
    }

    @Override
    protected void onInit() {
        ((TicketDetailsActivity) getActivity()).getComponent().injectChatFragment(this);
    }

    @Override
    public void showProgress() {
        // Only the send button is disabled; hideProgress enables both the field and the button.
        sendBtn.setEnabled(false);
    }

    @Override
    public void showMessages(List<Message> messages) {
        adapter.setMessages(messages);
    }

    @Override
    public void hideNewMessageIndicator() {
        // Scrolls to the last row, index getItemCount() minus one; with three messages that is
        // position 2.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void showLoadError() {
        Toast.makeText(
                getActivity(),
                R.string.error_loading_conversation,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if the fragment was created without newInstance, since there
        // are no arguments.
        ticketId = getArguments().getLong("arg:ticketId");

        // session must already be injected here, as this call dereferences it.
        session.reloadSettings();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView(this);
        super.onDestroyView();
    }

    @OnTextChanged(R.id.edit_message)
    void onMessageTextChanged(CharSequence text) {
        // Null or empty text disables sending; any character enables it.
        boolean hasText = !TextUtils.isEmpty(text);
        sendBtn.setEnabled(hasText);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            presenter.markAsRead();
        }
    }

    @OnClick(R.id.sendBtn)
    void onSendClick() {
        // The field's text is sent as typed, with no trimming.
        presenter.sendMessage(editMsgView.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before attachView, so presenter calls to showMessages find it ready.
        adapter = new ChatAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Rows fill from the bottom, so a short conversation sits next to the input field.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        presenter.attachView(this);
        presenter.loadTicket(ticketId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility can change before the fragment resumes; the presenter and views are only
        // touched once it is resumed.
        if (!isResumed()) return;

        if (isVisibleToUser) {
            presenter.markAsRead();
        } else {
            KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void hideProgress() {
        // Re-enables both controls, including the field that showProgress leaves enabled.
        editMsgView.setEnabled(true);
        sendBtn.setEnabled(true);
    }

    @Override
    public void showError() {
        Toast.makeText(
                getActivity(),
                R.string.error_sending_message,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onMessageSent() {
        // Clearing fires the text watcher with empty text, which disables the send button through
        // onMessageTextChanged.
        editMsgView.getText().clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_chat;
    }
}
