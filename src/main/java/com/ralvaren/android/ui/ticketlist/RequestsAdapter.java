/*
 * Shows TicketRow entries in the same item_ticket layout as the inventory adapter, but fills the
 * slots with status, name, facility, dates and the icon column's status colour. The constructor
 * reads the property branding once. Each new holder then takes its text colours from that
 * branding, while bindView rewrites the row content on every bind.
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
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;

class RequestsAdapter extends BaseListAdapter<TicketRow, RequestsAdapter.ViewHolder> {

    /**
     * Read once in the constructor and shared by every holder, so a branding change after
     * construction does not reach the rows.
     */
    private PropertyBranding propertyBranding;

    RequestsAdapter(Context context) {
        super(context, R.layout.item_ticket);
        propertyBranding = AppComponent.from(context).getBranding().propertyBranding();
    }

    @Override
    protected void bindView(TicketRow item, ViewHolder holder,
                            int position, View view) {
        // The row's status resource becomes the icon column background, so the column's colour
        // follows the ticket status.
        holder.iconContainer.setBackgroundResource(item.statusColorResId);
        holder.textViewRequested.setText(item.statusValue);
        holder.textViewServiceName.setText(item.name);
        // The view bound to descrLine1 receives the facility name.
        holder.textViewActionName.setText(item.facilityName);
        holder.textViewCreatedDate.setText(item.creationDateText);
        holder.textViewTimeInterval.setText(item.timeSinceCreationText);

        // Bubble and count follow the same rule as inventory rows: an unread count of 2 shows "2",
        // 0 shows an empty bubble, and a row without messages keeps the bubble's space but hides
        // it.
        if (item.hasMessages()) {
            holder.messageBubble.setVisibility(View.VISIBLE);
            if (item.getUnreadCount() > 0) {
                holder.messageCount.setVisibility(View.VISIBLE);
                holder.messageCount.setText(String.valueOf(item.getUnreadCount()));
            } else {
                holder.messageCount.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.messageBubble.setVisibility(View.INVISIBLE);
        }

        // Clearing the image before setting the new URL keeps a recycled row from holding on to
        // the previous row's picture.
        holder.image.clearImage();
        holder.image.setImageUrl(item.iconUrl);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder {
        @BindView(R.id.messageBubble)
        ViewGroup messageBubble;
        @BindView(R.id.messageCount)
        TextView messageCount;

        @BindView(R.id.iconContainer)
        LinearLayout iconContainer;
        @BindView(R.id.iconLine1)
        TextView textViewRequested;
        @BindView(R.id.title)
        TextView textViewServiceName;
        @BindView(R.id.descrLine1)
        TextView textViewActionName;
        @BindView(R.id.descrLine2)
        TextView textViewCreatedDate;
        @BindView(R.id.iconLine2)
        TextView textViewTimeInterval;
        @BindView(R.id.icon)
        AliceImageView image;

        /**
         * Text colours are set once per holder, not on every bind, because they depend only on
         * branding; ButterKnife.bind must come first, or these fields are still null.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            textViewServiceName.setTextColor(propertyBranding.textColor());
            textViewCreatedDate.setTextColor(propertyBranding.textColor());
            textViewActionName.setTextColor(propertyBranding.textColor());
        }
    }
}
