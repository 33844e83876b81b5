/*
 * Adapts a list of InventoryItemType entries to rows built from the item_facility_entry layout,
 * showing each type's full title in the property's branded text color. The color is read once in
 * the constructor. Each ViewHolder binds its name view and applies that color when it is created,
 * so bindView only has to set the text.
 */
package com.ralvaren.android.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.adapters.BaseListAdapter;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.inventory.InventoryItemType;
import com.ralvaren.android.production.R;

public class InventoryItemTypesAdapter extends BaseListAdapter<InventoryItemType, InventoryItemTypesAdapter.ViewHolder> {

    private int                                       textColor;

    public InventoryItemTypesAdapter(Context context) {
        super(context, R.layout.item_facility_entry);
        textColor = AppComponent.from(context).getBranding().propertyBranding().textColor();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the model's own id rather than the position, so an entry keeps its id when
        // the list is reordered.
        return getItem(position).getId();
    }

    @Override
    protected void bindView(InventoryItemType item, ViewHolder holder, int resourceId, View view) {
        holder.name.setText(item.fullTitle());
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * This is an inner class rather than a static one so that its constructor can read the
     * adapter's textColor.
     */
    class ViewHolder {
        @BindView(R.id.itemName)
        TextView name;

        ViewHolder(View view) {
            // Binding must happen before name is used on the next line, since name is null until
            // bind assigns it.
            ButterKnife.bind(this, view);
            name.setTextColor(textColor);
        }
    }
}
