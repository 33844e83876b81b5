/*
 * Lists hotels for property selection, one row per HotelBase with an image, name and address.
 * createView builds a row, tags it with a holder, and sizes the image and info container from the
 * parent's height and the item count. bindView sets padding, text, the background image and the
 * row id. The text colour and cell margin branding are read once in the constructor.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertySelectionScreenBranding;

import java.util.List;

import unnamed.ImageLoader;

public class HotelAdapter extends ItemAdapter<HotelBase> {
    private PropertySelectionScreenBranding propertySelectionBranding;
    private int cellMargin;

    public HotelAdapter(Context context) {
        this(context, null);
    }

    public HotelAdapter(Context context, List<? extends HotelBase> hotels) {
        super(context, R.layout.item_hotel_search_results, hotels);
        propertySelectionBranding = AppComponent.from(context).getBranding().propertyGroupBranding().propertySelectionBranding();
        cellMargin = propertySelectionBranding.cellMargin(context);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        View view = super.createView(layoutInflater, position, parent);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        ViewGroup.LayoutParams imageLayoutParams = viewHolder.image.getLayoutParams();
        // An empty list skips resizing and keeps the layout's own image height. Heights are fixed
        // when the row is created and are not recomputed in bindView.
        if (!items.isEmpty()) {
            // At least two rows are assumed, so a single hotel takes half the parent rather than
            // all of it. With parent height 1000, cellMargin 20 and 3 hotels, rowHeight is (1000 -
            // 20) / 3 = 326. A layout height of 200 then becomes max(200, 326) - 20 = 306.
            int rowCount = Math.max(items.size(), 2);
            int rowHeight = (parent.getHeight() - cellMargin) / rowCount;
            imageLayoutParams.height = Math.max(imageLayoutParams.height, rowHeight) - cellMargin;
        }
        viewHolder.image.setLayoutParams(imageLayoutParams);
        ViewGroup.LayoutParams infoContainerParams = viewHolder.infoContainer.getLayoutParams();
        // The info container copies the image height, so text and image share one row height.
        infoContainerParams.height = imageLayoutParams.height;
        viewHolder.infoContainer.setLayoutParams(infoContainerParams);
        return view;
    }

    @Override
    public void bindView(HotelBase hotel, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Full margin at the outer ends of the list and half between rows, so neighbouring rows
        // together add one margin.
        viewHolder.itemContainer.setPadding(
                cellMargin,
                position == 0 ? cellMargin : cellMargin / 2,
                cellMargin,
                position == items.size() - 1 ? cellMargin : cellMargin / 2);
        viewHolder.hotelName.setText(hotel.getName());
        viewHolder.hotelAddress.setText(hotel.getAddress());
        ImageLoader.getInstance().displayImage(hotel.getBackgroundUrl(), viewHolder.image);
        // The propertyItem id is set only on hotels that need no guest auth and are not in
        // request-access-only mode; a reused row bound to any other hotel loses it.
        if (!hotel.isGuestAuthRequired() && !hotel.isInRequestAccessOnlyMode()) {
            view.setId(R.id.propertyItem);
        } else {
            view.setId(View.NO_ID);
        }

    }

    class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.hotelNameTV)
        TextView hotelName;
        @BindView(R.id.hotelAddressTV)
        TextView hotelAddress;
        @BindView(R.id.itemContainer)
        ViewGroup itemContainer;
        @BindView(R.id.infoContainer)
        LinearLayout infoContainer;

        /**
         * Both text colours are applied once when the row is created.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            hotelName.setTextColor(propertySelectionBranding.textColor());
            hotelAddress.setTextColor(propertySelectionBranding.textColor());
        }
    }
}
