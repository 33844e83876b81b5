/*
 * Builds a facility list from ModernItem entries, each shown as an image tile with a name and an
 * optional icon. The constructor captures the hotel background URL and the property and
 * home-screen branding once. Holders apply the background and text colours when they are created.
 * bindView applies per-item content, the click listener and padding. Whether icons are loaded or
 * the name is recentred depends on showFacilityIcons from the same captured branding.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.HotelHomeScreenBranding;
import com.ralvaren.android.theme.PropertyBranding;

import java.util.Collection;

import unnamed.ImageLoader;
import unnamed.ModernItem;
import unnamed.ObjectUtils;

public class FacilityModernAdapter extends BaseListAdapter<ModernItem, FacilityModernAdapter.ViewHolder> {

    private String backgroundUrl;
    private HotelHomeScreenBranding hotelHomeScreenBranding;
    private PropertyBranding propertyBranding;
    private int cellMargin;

    public FacilityModernAdapter(Context context, Collection<ModernItem> items) {
        super(context, R.layout.item_facility_modern, items);
        backgroundUrl = Hotel.from(context).getBackgroundUrl();
        propertyBranding = AppComponent.from(context).getBranding().propertyBranding();
        hotelHomeScreenBranding = propertyBranding.hotelHomeScreenBranding();
        cellMargin = hotelHomeScreenBranding.cellMargin(getContext());
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(ModernItem modernItem, ViewHolder holder, int pos, View view) {
        // Set on every bind, because a row view may later be bound to a different item.
        view.setOnClickListener(modernItem.getClickListener());
        holder.facilityName.setText(modernItem.getName());
        // An item without an image shows the hotel background.
        String url = ObjectUtils.orDefault(modernItem.getImagePath(), backgroundUrl);
        ImageLoader.getInstance().displayImage(url, holder.facilityImage);
        // Outer edges get the full margin and inner edges half, so neighbouring rows add up to one
        // margin. With cellMargin 16, the first row gets top 16 and bottom 8, middle rows get 8
        // and 8, and the last row gets bottom 16. A single item gets 16 on both sides. An odd
        // margin such as 15 gives inner halves of 7.
        view.setPadding(
                cellMargin,
                (pos == 0) ? cellMargin : cellMargin / 2,
                cellMargin,
                (pos == items.size() - 1) ? cellMargin : cellMargin / 2);
        if (hotelHomeScreenBranding.showFacilityIcons()) {
            ImageLoader.getInstance().displayImage(modernItem.getIconPath(), holder.facilityIcon);
        } else {
            // The existing params object is changed in place: the name's gravity gains
            // CENTER_VERTICAL and its top margin becomes 0.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.facilityName.getLayoutParams();
            layoutParams.gravity |= Gravity.CENTER_VERTICAL;
            layoutParams.topMargin = 0;
        }
    }

    class ViewHolder {
        @BindView(R.id.facilityImage)
        AliceImageView facilityImage;
        @BindView(R.id.facilityName)
        TextView facilityName;
        @BindView(R.id.facilityIcon)
        ImageView facilityIcon;


        /**
         * Colours are applied once per created row, not on each bind.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setBackgroundColor(propertyBranding.backgroundColor());
            facilityName.setTextColor(hotelHomeScreenBranding.textColor());
        }
    }
}
