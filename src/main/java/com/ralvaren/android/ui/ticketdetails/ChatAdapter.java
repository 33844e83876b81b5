/*
 * Feeds a RecyclerView with chat messages. The row's layout resource id is used as the view type,
 * so own and other messages get different layouts. setMessages replaces the adapter's list and
 * redraws everything. onCreateViewHolder inflates the layout named by the view type, and
 * ViewHolder binds the message's date and text.
 */
package com.ralvaren.android.ui.ticketdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.models.Message;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setMessages copies elements in, so later changes to the caller's
     * collection do not show.
     */
    private List<Message> messages = new ArrayList<>();
    private final LayoutInflater inflater;

    ChatAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setMessages(Collection<Message> items) {
        messages.clear();
        // A null collection leaves the list empty, so the RecyclerView shows no rows.
        if (items != null) {
            messages.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        final boolean isMine = messages.get(position).isMine();
        // A message with isMine true yields R.layout.item_message_my. onCreateViewHolder receives
        // that value as viewType and inflates that layout directly.
        return isMine ? R.layout.item_message_my : R.layout.item_message_their;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_date_time) TextView dateTime;
        @BindView(R.id.msg_text) TextView text;

        ViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
            // Not attached to the parent; the RecyclerView adds the row itself, and the parent
            // only supplies layout params.
            super(inflater.inflate(layoutRes, parent, false));
            ButterKnife.bind(this, itemView);
        }

        void bind(Message message) {
            dateTime.setText(message.getCreationDateText(itemView.getContext()));
            text.setText(message.text());
        }
    }
}
