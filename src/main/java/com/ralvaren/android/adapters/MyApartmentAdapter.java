/*
 * Lists apartment entries, one line each with title, icon and an optional message bubble, styled
 * with the branding text color. Each item's own id is the row id, and bindView also tags the row
 * view with one of two view ids based on that id. Each ViewHolder gets the text color once when
 * created, then applies it on every bind.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.production.R;

import java.util.Locale;

import unnamed.MyApartmentItem;
import unnamed.ImageLoader;
import unnamed.TintUtils;

public class MyApartmentAdapter extends BaseListAdapter<MyApartmentItem, MyApartmentAdapter.ViewHolder>
{
    private final int textColor;

    private final ImageLoader imageLoader;

    public MyApartmentAdapter(Context context)
    {
        super(context, R.layout.item_single_line_icon);
        textColor = AppComponent.from(context).getBranding().propertyBranding().textColor();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the item's own id field, not its position.
        return getItem(position).id;
    }

    @Override
    protected void bindView(MyApartmentItem item, ViewHolder viewHolder, int position, View convertView)
    {
        viewHolder.bind(item);
        // An id of -1 marks the row with the requestsItem view id; any other id uses
        // inventoryItem. The id is set on every bind because views are recycled.
        if(item.id == -1){
            convertView.setId(R.id.requestsItem);
        }else
            {
            convertView.setId(R.id.inventoryItem);
        }

    }

    @Override
    protected ViewHolder createViewHolder(View convertView)
    {
        return new ViewHolder(convertView);
    }

    class ViewHolder
    {
        @BindView(R.id.text) TextView textView;
        @BindView(R.id.icon) ImageView iconView;
        @BindView(R.id.messageBubble) ViewGroup messageBubble;
        @BindView(R.id.messageCount) TextView messageCount;

        ViewHolder(View convertView)
        {
            ButterKnife.bind(this, convertView);
            textView.setTextColor(textColor);
        }

        void bind(MyApartmentItem item)
        {
            String txt = item.title;
            int count = item.count;
            // A positive count is appended in parentheses; for example, a title with count 2
            // becomes "title (2)". A count of 0 or less leaves the title unchanged. Locale.US
            // keeps the digits Western.
            if (count > 0)
            {
                txt = String.format(Locale.US, "%s (%d)", txt, count);
            }

            textView.setText(txt);

            int resId = item.iconRes;
            // -1 means no local resource. In that case the icon is loaded from iconUrl through the
            // shared ImageLoader and is not tinted.
            if (resId != -1)
            {
                iconView.setImageResource(resId);
                TintUtils.tintImageView(iconView,textColor);
            }
            else
            {
                imageLoader.displayImage(item.iconUrl, iconView);
            }

            // The bubble can show without a number: with messageCount 0 or less, only the count
            // text is made INVISIBLE.
            if (item.hasMessage)
            {
                messageBubble.setVisibility(View.VISIBLE);
                if (item.messageCount > 0)
                {
                    messageCount.setVisibility(View.VISIBLE);
                    messageCount.setText(String.valueOf(item.messageCount));
                }
                else
                {
                    messageCount.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                messageBubble.setVisibility(View.INVISIBLE);
            }
        }
    }
}
