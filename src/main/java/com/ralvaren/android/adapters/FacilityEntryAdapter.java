/*
 * Shows FacilityEntryViewModel entries in two row styles. Entries that are FacilityItemViewModel
 * instances get a plain text row, and every other entry gets a phone row with a call icon.
 * createView inflates the layout for the row's type and stores a holder in the view tag. bindView
 * reads that tag back and only writes the entry text. The branding text colour is read once in the
 * constructor and applied by the holders when rows are created, not on each bind.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.production.R;

import unnamed.FacilityEntryViewModel;
import unnamed.FacilityItemViewModel;
import unnamed.TintUtils;

public class FacilityEntryAdapter extends ItemAdapter<FacilityEntryViewModel> {
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Must be set before any holder is built, because both inner holder classes read it from the
     * enclosing adapter.
     */
    private int textColor;

    public FacilityEntryAdapter(Context context) {
        super(context, -1);
        textColor = AppComponent.from(context).getBranding().propertyBranding().textColor();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return. The tag casts in bindView rely on
        // each view keeping the type it was created with.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        FacilityEntryViewModel entryItem = getItem(position);
        return entryItem instanceof FacilityItemViewModel ? TYPE_ITEM : TYPE_PHONE;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = layoutInflater.inflate(R.layout.item_facility_entry, parent, false);
                itemView.setTag(new ItemViewHolder(itemView));
                return itemView;
            case TYPE_PHONE:
                View phoneView = layoutInflater.inflate(R.layout.layout_phone_button, parent, false);
                phoneView.setTag(new PhoneViewHolder(phoneView));
                return phoneView;
            default:
                throw new IllegalArgumentException("Unknown ViewType: " + viewType);
        }
    }

    @Override
    public void bindView(FacilityEntryViewModel item, int position, View view) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                // The cast only holds if this view came from createView for the same type. A
                // PhoneViewHolder tag here would throw ClassCastException.
                ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
                itemViewHolder.itemName.setText(item.getText());
                return;
            case TYPE_PHONE:
                PhoneViewHolder phoneViewHolder = (PhoneViewHolder) view.getTag();
                phoneViewHolder.phoneLabel.setText(item.getText());
                return;
            default:
                throw new IllegalArgumentException("Unknown ViewType: " + viewType);
        }
    }

    class ItemViewHolder {
        @BindView(R.id.itemName)
        TextView itemName;

        ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemName.setTextColor(textColor);
        }
    }

    class PhoneViewHolder {
        @BindView(R.id.call_icon)
        ImageView callIcon;
        @BindView(R.id.phone)
        TextView phoneLabel;

        PhoneViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            phoneLabel.setTextColor(textColor);
            TintUtils.tintImageView(callIcon, textColor);
        }
    }
}
