/*
 * Parcelable order line holding the menu item, quantity, comment and a stored price;
 * orderQuantityPriceDescription turns it into display text.
 */
package com.ralvaren.android.models;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralvaren.android.production.R;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GuestMenuOrderItem implements Parcelable {
    public abstract MenuItem getMenuItem();

    public abstract String getComment();

    public abstract int getQuantity();

    abstract float getPrice();

    public String orderQuantityPriceDescription(Context context) {
        MenuItem menuItem = getMenuItem();
        int orderQuantity = getQuantity();
        String descriptionText;

        // There are three cases. A non-empty override is shown with the quantity. With no override
        // and a stored line price of 0, only a pluralised item count is shown. Otherwise the
        // quantity is shown with a price. The zero check reads this line's stored price, while the
        // amount formatted comes from the menu item's price.
        if (TextUtils.isEmpty(menuItem.getPriceTextOverride())) {
            final float price = getPrice();
            if (price == 0) {
                descriptionText = context.getResources().getQuantityString(R.plurals.items, orderQuantity, orderQuantity);
            } else {
                descriptionText = context.getString(R.string.quantity_with_price_fmt,
                        orderQuantity,
                        Hotel.from(context).formatCurrency(menuItem.getPrice()));
            }
        } else {
            descriptionText = context.getString(R.string.quantity_with_price_fmt,
                    orderQuantity,
                    menuItem.getPriceTextOverride());
        }

        return descriptionText;
    }
}
