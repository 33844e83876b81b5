/*
 * Parcelable record of a placed menu order with its delivery time, menu, chosen options and line
 * items. calculateTotalString builds a readable total: it sums the numeric prices and joins in
 * items that carry a text price override.
 */
package com.ralvaren.android.models;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralvaren.android.production.R;

import java.util.Date;
import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GuestMenuOrder implements Parcelable {

    public String calculateTotalString(Context context) {
        StringBuilder sb = new StringBuilder();
        float priceTotal = 0;
        // Items without an override add price times quantity to the numeric sum; items with one
        // are appended as text, separated by " + ", with the quantity shown only when it is not 1.
        for (GuestMenuOrderItem oi : getGuestMenuOrderItems()) {
            String priceTextOverride = oi.getMenuItem().getPriceTextOverride();

            if (TextUtils.isEmpty(priceTextOverride)) {
                priceTotal += oi.getMenuItem().getPrice() * oi.getQuantity();
            } else {
                if (sb.length() > 0) {
                    sb.append(" + ");
                }

                if (oi.getQuantity() == 1) {
                    sb.append(priceTextOverride);
                } else {
                    sb.append(context.getString(R.string.quantity_with_price_fmt, oi.getQuantity(), priceTextOverride));
                }
            }
        }

        // The formatted sum is placed in front of any override text; e.g. an item at 2.5 with
        // quantity 2 plus an override "Market price" gives the currency form of 5, then " + Market
        // price". A zero sum is left out, so an order with no overrides and no priced items
        // returns an empty string.
        if (priceTotal > 0) {
            String priceStr = Hotel.from(context).formatCurrency(priceTotal);
            if (sb.length() > 0) {
                sb.insert(0, priceStr + " + ");
            } else {
                sb.append(priceStr);
            }
        }
        return sb.toString();
    }

    public abstract Date getDeliveryTime();

    public abstract int getMenuId();

    public abstract String getMenuName();

    public abstract List<GuestMenuOrderOption> getGuestMenuOrderOptions();

    public abstract List<GuestMenuOrderItem> getGuestMenuOrderItems();
}
