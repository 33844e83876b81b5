package com.ralvaren.android.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;

import java.util.Collection;

/**
 * Shows one row per cart entry for the order screen: the facility's name, a pluralized item count
 * and the facility icon. It reuses the menu-item row layout and fills only its name, info and
 * image views.
 */
public class PlaceOrderMenuAdapter extends BaseListAdapter<CartEntry, PlaceOrderMenuAdapter.ViewHolder>
{
    private Resources resources;
    private PropertyBranding propertyBranding;

    public PlaceOrderMenuAdapter(Context context,
                          Collection<CartEntry> items)
    {
        super(context, R.layout.item_menu_item_list, items);
        resources = context.getResources();
        // Branding is read once here and applied in each ViewHolder constructor.
        propertyBranding = AppComponent.from(getContext()).getBranding().propertyBranding();
    }

    @Override
    protected void bindView(CartEntry entry, ViewHolder holder, int position, View view)
    {
        holder.name.setText(entry.getName());

        int count = entry.getItemCount();
        // getQuantityString chooses the plural form for count and formats count into it. The
        // actual text comes from the items plural resource.
        holder.count.setText(resources.getQuantityString(R.plurals.items, count, count));
        // The old image is cleared before the new icon URL is set, since the row view may be
        // recycled.
        holder.image.clearImage();
        holder.image.setImageUrl(entry.getFacilityIconUrl());
    }

    @Override
    protected ViewHolder createViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    class ViewHolder
    {
        @BindView(R.id.menuItemImage) AliceImageView image;
        @BindView(R.id.menuItemName) TextView      name;
        @BindView(R.id.menuItemInfo) TextView      count;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
            // The info view is always shown here, because every row displays a count.
            count.setVisibility(View.VISIBLE);
            count.setTextColor(propertyBranding.textColor());
            name.setTextColor(propertyBranding.textColor());
        }
    }
}
