/*
 * Holds one ordered line of a menu order as an immutable value that is Parcelable and carries Gson
 * field names. The line has a price, a quantity, an optional comment and a required MenuItem.
 * writeToParcel and the private Parcel constructor exchange the four values in one fixed order,
 * and the Parcel route passes through the checking constructor.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestMenuOrderItem extends GuestMenuOrderItem {
    public static final Parcelable.Creator<AutoParcelGson_GuestMenuOrderItem> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GuestMenuOrderItem>() {
                @Override
                public AutoParcelGson_GuestMenuOrderItem createFromParcel(final Parcel in) {
                    return new AutoParcelGson_GuestMenuOrderItem(in);
                }

                @Override
                public AutoParcelGson_GuestMenuOrderItem[] newArray(int size) {
                    return new AutoParcelGson_GuestMenuOrderItem[size];
                }
            };
    private static final ClassLoader CL =
            AutoParcelGson_GuestMenuOrderItem.class.getClassLoader();
    @SerializedName("price")
    private final float price;
    @SerializedName("quantity")
    private final int quantity;
    @SerializedName("comment")
    private final String comment;
    @SerializedName("menuItem")
    private final MenuItem menuItem;

    /**
     * Only menuItem is required. comment may be null, and price and quantity accept any value,
     * including zero or negative numbers.
     */
    AutoParcelGson_GuestMenuOrderItem(float price, int quantity,
                                      String comment, MenuItem menuItem) {
        this.price = price;
        this.quantity = quantity;
        this.comment = comment;
        if (menuItem == null) {
            throw new NullPointerException("Null menuItem");
        }
        this.menuItem = menuItem;
    }

    /**
     * Order must match writeToParcel: price as a Float, quantity as an Integer, then comment and
     * menuItem. Each boxed number is unboxed into its primitive parameter.
     */
    private AutoParcelGson_GuestMenuOrderItem(final Parcel in) {
        this(
                (Float) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (MenuItem) in.readValue(CL)
        );
    }

    @Override
    float getPrice() {
        return price;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public String toString() {
        return "GuestMenuOrderItem{"
                + "price=" + price
                + ", quantity=" + quantity
                + ", comment=" + comment
                + ", menuItem=" + menuItem
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GuestMenuOrderItem) {
            GuestMenuOrderItem that = (GuestMenuOrderItem) o;
            // Prices are compared by bit pattern, so two NaN prices count as equal while 0.0f and
            // -0.0f do not. This keeps equals consistent with hashCode.
            return Float.floatToIntBits(this.price) == Float.floatToIntBits(that.getPrice())
                    && this.quantity == that.getQuantity()
                    && (this.comment == null ? that.getComment() == null : this.comment.equals(that.getComment()))
                    && this.menuItem.equals(that.getMenuItem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Uses the same bit pattern as equals. For example, a price of 1.0f contributes 0x3F800000
        // (1065353216).
        h ^= Float.floatToIntBits(this.price);
        h *= 1000003;
        h ^= quantity;
        h *= 1000003;
        h ^= (comment == null) ? 0 : comment.hashCode();
        h *= 1000003;
        h ^= menuItem.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(price);
        dest.writeValue(quantity);
        dest.writeValue(comment);
        dest.writeValue(menuItem);
    }
}
