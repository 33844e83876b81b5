/*
 * Holds one guest's order for a single menu as an immutable value that can travel through an
 * Android Parcel and be filled from JSON by Gson. The value is made of an id, a name, an optional
 * delivery time, the chosen options and the ordered items. The package constructor enforces the
 * non-null fields. The Parcel constructor reads the five values back in the order writeToParcel
 * wrote them and passes them to that constructor, so both routes apply the same checks. equals
 * compares through the abstract GuestMenuOrder getters, so any subtype holding equal values
 * compares equal.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestMenuOrder extends GuestMenuOrder {
    /**
     * Android finds this field by name to rebuild instances from a Parcel, and newArray supplies
     * typed arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<AutoParcelGson_GuestMenuOrder> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GuestMenuOrder>() {
                @Override
                public AutoParcelGson_GuestMenuOrder createFromParcel(final Parcel in) {
                    return new AutoParcelGson_GuestMenuOrder(in);
                }

                @Override
                public AutoParcelGson_GuestMenuOrder[] newArray(int size) {
                    return new AutoParcelGson_GuestMenuOrder[size];
                }
            };
    /**
     * Passed to every readValue call so that Parcelable values inside the parcel, such as list
     * elements, are loaded through this class's loader.
     */
    private static final ClassLoader CL =
            AutoParcelGson_GuestMenuOrder.class.getClassLoader();
    @SerializedName("menuId")
    private final int menuId;
    @SerializedName("menuName")
    private final String menuName;
    @SerializedName("deliveryTime")
    private final Date deliveryTime;
    @SerializedName("guestMenuOrderOptions")
    private final List<GuestMenuOrderOption> guestMenuOrderOptions;
    @SerializedName("guestMenuOrderItems")
    private final List<GuestMenuOrderItem> guestMenuOrderItems;

    /**
     * menuName and both lists throw NullPointerException when null. deliveryTime is the only field
     * allowed to be null, which is why equals and hashCode guard it separately.
     */
    AutoParcelGson_GuestMenuOrder(int menuId, String menuName,
                                  Date deliveryTime,
                                  List<GuestMenuOrderOption> guestMenuOrderOptions,
                                  List<GuestMenuOrderItem> guestMenuOrderItems) {
        this.menuId = menuId;
        if (menuName == null) {
            throw new NullPointerException("Null menuName");
        }
        this.menuName = menuName;
        this.deliveryTime = deliveryTime;
        if (guestMenuOrderOptions == null) {
            throw new NullPointerException("Null guestMenuOrderOptions");
        }
        this.guestMenuOrderOptions = guestMenuOrderOptions;
        if (guestMenuOrderItems == null) {
            throw new NullPointerException("Null guestMenuOrderItems");
        }
        this.guestMenuOrderItems = guestMenuOrderItems;
    }

    /**
     * Reads must keep the order and types of writeToParcel: menuId, menuName, deliveryTime,
     * options, items. Swapping any pair would fail a cast or assign the wrong value. menuId comes
     * back boxed as an Integer and is unboxed into the int parameter.
     */
    private AutoParcelGson_GuestMenuOrder(final Parcel in) {
        this(
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (Date) in.readValue(CL),
                (List<GuestMenuOrderOption>) in.readValue(CL),
                (List<GuestMenuOrderItem>) in.readValue(CL)
        );
    }

    @Override
    public int getMenuId() {
        return menuId;
    }

    @Override
    public String getMenuName() {
        return menuName;
    }

    @Override
    public Date getDeliveryTime() {
        return deliveryTime;
    }

    @Override
    public List<GuestMenuOrderOption> getGuestMenuOrderOptions() {
        return guestMenuOrderOptions;
    }

    @Override
    public List<GuestMenuOrderItem> getGuestMenuOrderItems() {
        return guestMenuOrderItems;
    }

    @Override
    public String toString() {
        return "GuestMenuOrder{"
                + "menuId=" + menuId
                + ", menuName=" + menuName
                + ", deliveryTime=" + deliveryTime
                + ", guestMenuOrderOptions=" + guestMenuOrderOptions
                + ", guestMenuOrderItems=" + guestMenuOrderItems
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GuestMenuOrder) {
            GuestMenuOrder that = (GuestMenuOrder) o;
            return this.menuId == that.getMenuId()
                    && this.menuName.equals(that.getMenuName())
                    && (this.deliveryTime == null ? that.getDeliveryTime() == null : this.deliveryTime.equals(that.getDeliveryTime()))
                    && this.guestMenuOrderOptions.equals(that.getGuestMenuOrderOptions())
                    && this.guestMenuOrderItems.equals(that.getGuestMenuOrderItems());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying the running value by 1000003 and then XORing in
        // the field's hash. For example, with menuId 5 the first steps give 1 * 1000003 = 1000003,
        // then 1000003 ^ 5 = 1000006. A null deliveryTime contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= menuId;
        h *= 1000003;
        h ^= menuName.hashCode();
        h *= 1000003;
        h ^= (deliveryTime == null) ? 0 : deliveryTime.hashCode();
        h *= 1000003;
        h ^= guestMenuOrderOptions.hashCode();
        h *= 1000003;
        h ^= guestMenuOrderItems.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue boxes menuId into an Integer and tags each value with its type so that
        // readValue can rebuild it.
        dest.writeValue(menuId);
        dest.writeValue(menuName);
        dest.writeValue(deliveryTime);
        dest.writeValue(guestMenuOrderOptions);
        dest.writeValue(guestMenuOrderItems);
    }
}
