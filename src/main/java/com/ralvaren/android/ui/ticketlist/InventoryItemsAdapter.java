/*
 * Shows TicketItem rows in the item_ticket layout. The base adapter supplies the layout, asks
 * createViewHolder for a holder and calls bindView for each position, which passes the item to the
 * holder. The holder binds its views once, when it is constructed. On every bind it then sets the
 * text or visibility of each view it uses, so a recycled row shows no data from its previous item.
 */
package com.ralvaren.android.ui.ticketlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.adapters.BaseListAdapter;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

class InventoryItemsAdapter extends BaseListAdapter<TicketItem, InventoryItemsAdapter.ViewHolder> {

    InventoryItemsAdapter(Context context) {
        super(context, R.layout.item_ticket);
    }

    @Override
    protected void bindView(TicketItem item, ViewHolder holder,
                            int position, View view) {
        holder.bindItem(item);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder {

        @BindView(R.id.iconContainer)
        LinearLayout iconContainer;
        @BindView(R.id.icon)
        AliceImageView iconView;
        @BindView(R.id.iconLine1)
        TextView iconLine1View;
        @BindView(R.id.iconLine2)
        TextView iconLine2View;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.descrLine1)
        TextView descrLine1View;
        @BindView(R.id.descrLine2)
        TextView descrLine2View;
        @BindView(R.id.messageBubble)
        ViewGroup messageBubble;
        @BindView(R.id.messageCount)
        TextView messageCount;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields from this row view; it must finish
            // before bindItem touches any of them.
            ButterKnife.bind(this, view);
        }

        void bindItem(TicketItem item) {
            iconLine1View.setText(item.iconLine1);
            // The second icon line is always hidden for inventory rows, whatever the item holds.
            iconLine2View.setVisibility(View.GONE);

            // Without an icon URL the image view is GONE rather than INVISIBLE, so it takes no
            // space in the icon column.
            if (item.iconUrl != null) {
                iconView.setImageUrl(item.iconUrl);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            Context context = getContext();
            titleView.setText(item.title);
            // Falls back to descrLine2 when descrLine1 is null, so the first description line
            // shows whichever text exists.
            if (item.descrLine1 != null) {
                descrLine1View.setText(item.descrLine1);
            } else {
                descrLine1View.setText(item.descrLine2);
            }
            // The second description line always holds ticket_created_by_fmt filled with
            // createdBy, so descrLine2 only ever appears through the fallback above.
            descrLine2View.setText(context.getString(R.string.ticket_created_by_fmt, item.createdBy));

            // The bubble shows whenever the item has messages, and the number inside only for a
            // positive unread count: 3 shows "3", while 0 leaves an empty bubble. INVISIBLE keeps
            // the space reserved, so rows line up.
            if (item.hasMessages()) {
                messageBubble.setVisibility(View.VISIBLE);
                if (item.getUnreadCount() > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(String.valueOf(item.getUnreadCount()));
                } else {
                    messageCount.setVisibility(View.INVISIBLE);
                }
            } else {
                messageBubble.setVisibility(View.INVISIBLE);
            }
        }
    }

}
