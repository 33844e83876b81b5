/*
 * Binds campaign messages into list rows: each row shows the message body as its title, with a
 * status dot tinted by read state, plus the formatted creation date. The branding text colour is
 * read once when the adapter is built and is applied to both text views when each holder is made.
 * A new adapter is therefore needed to pick up a changed colour.
 */
package com.ralvaren.android.ui.campaigns

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvaren.android.adapters.BaseListAdapter
import com.ralvaren.android.common.AppComponent
import com.ralvaren.android.common.DateTimeUtils
import com.ralvaren.android.network.api.CampaignMessage
import com.ralvaren.android.production.R

class CampaignMessageAdapter(context: Context?) : BaseListAdapter<CampaignMessage, CampaignMessageAdapter.MessageViewHolder>(context, R.layout.item_campaign_message) {

    private val textColor: Int

    init {
        textColor = AppComponent.from(context).getBranding().propertyBranding().textColor()
    }

    /**
     * Returns the message's own id, which the list passes to item click listeners to open that
     * message.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun createViewHolder(view: View): MessageViewHolder {
        return MessageViewHolder(view)
    }

    override fun bindView(
        item: CampaignMessage,
        holder: MessageViewHolder,
        position: Int,
        view: View
    ) {
        holder.bind(item)
    }

    inner class MessageViewHolder(private val view: View) {
        private val statusDot: Drawable?

        init {
            statusDot = ContextCompat.getDrawable(context, R.drawable.status_dot)
            view.findViewById<TextView>(R.id.messageTitle).setTextColor(textColor)
            view.findViewById<TextView>(R.id.messageDate).setTextColor(textColor)
        }

        fun bind(item: CampaignMessage) {
            val statusColorResId = if (item.isRead) R.color.read_status else R.color.unread_status
            // mutate() keeps the tint from reaching other drawables loaded from the same resource,
            // which share state by default.
            statusDot?.let {
                it.mutate().setTint(ContextCompat.getColor(context, statusColorResId))
            }

            view.findViewById<TextView>(R.id.messageTitle).apply {
                setCompoundDrawablesWithIntrinsicBounds(statusDot, null, null, null)
                text = item.body
            }
            view.findViewById<TextView>(R.id.messageDate).apply {
                text = DateTimeUtils.formatDateTimeLong(view.context, item.createdDate)
            }

        }
    }
}
