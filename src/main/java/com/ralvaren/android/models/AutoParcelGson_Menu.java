/*
 * Carries a menu's settings, its image and its three lists of groups, items and options, mapped by
 * Gson from the SerializedName keys and moved between Android components as a Parcelable. The
 * package-private constructor rejects a null name, and the Parcel constructor feeds it the
 * fourteen values in exactly the order writeToParcel writes them. Fields are named after the
 * getters they back, and toString prints each of them.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Immutable Menu with a non-null name; the lists, image and sortIndex may be null. Equality and
 * hashing come from AliceSortableEntity (id and class only).
 */
final class AutoParcelGson_Menu extends Menu {
    /**
     * Public, static and named CREATOR so Android can find it when unparcelling; createFromParcel
     * delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_Menu> CREATOR = new Parcelable.Creator<AutoParcelGson_Menu>() {
        @Override
        public AutoParcelGson_Menu createFromParcel(Parcel in) {
            return new AutoParcelGson_Menu(in);
        }

        @Override
        public AutoParcelGson_Menu[] newArray(int size) {
            return new AutoParcelGson_Menu[size];
        }
    };
    /**
     * Class loader handed to every readValue, so the parcel can resolve the Image and list element
     * classes it reads.
     */
    private static final ClassLoader CL = AutoParcelGson_Menu.class.getClassLoader();
    /**
     * Gson maps the JSON "id" to this field; the field names follow the getters, not the JSON
     * keys.
     */
    @SerializedName("id")
    private final long getId;
    @SerializedName("sortIndex")
    private final Integer getSortIndex;
    @SerializedName("name")
    private final String getName;
    @SerializedName("information")
    private final String getInformation;
    @SerializedName("startTimeS")
    private final String getStartTimeS;
    @SerializedName("endTimeS")
    private final String getEndTimeS;
    @SerializedName("image")
    private final Image image;
    @SerializedName("deliveryTimeLabel")
    private final String getDeliveryTimeLabel;
    /**
     * Primitive flags, boxed to Boolean by writeValue and unboxed again in the Parcel constructor.
     */
    @SerializedName("perItemDeliveryTime")
    private final boolean isPerItemDeliveryTime;
    @SerializedName("viewOnly")
    private final boolean isViewOnly;
    @SerializedName("disableDelivery")
    private final boolean isDisableDelivery;
    @SerializedName("menuItemGroups")
    private final List<MenuItemGroup> getMenuItemGroups;
    @SerializedName("menuItems")
    private final List<MenuItem> getMenuItems;
    @SerializedName("menuOptions")
    private final List<MenuItemOption> getMenuOptions;

    /**
     * Takes values in the field order used by the parcel methods; the lists are stored as given,
     * so the caller's list objects are shared with this menu.
     */
    AutoParcelGson_Menu(
            long getId,
            Integer getSortIndex,
            String getName,
            String getInformation,
            String getStartTimeS,
            String getEndTimeS,
            Image image,
            String getDeliveryTimeLabel,
            boolean isPerItemDeliveryTime,
            boolean isViewOnly,
            boolean isDisableDelivery,
            List<MenuItemGroup> getMenuItemGroups,
            List<MenuItem> getMenuItems,
            List<MenuItemOption> getMenuOptions) {
        this.getId = getId;
        this.getSortIndex = getSortIndex;
        // This is the only null check, and unparcelling passes through it too, because the Parcel
        // constructor delegates here.
        if (getName == null) {
            throw new NullPointerException("Null getName");
        }
        this.getName = getName;
        this.getInformation = getInformation;
        this.getStartTimeS = getStartTimeS;
        this.getEndTimeS = getEndTimeS;
        this.image = image;
        this.getDeliveryTimeLabel = getDeliveryTimeLabel;
        this.isPerItemDeliveryTime = isPerItemDeliveryTime;
        this.isViewOnly = isViewOnly;
        this.isDisableDelivery = isDisableDelivery;
        this.getMenuItemGroups = getMenuItemGroups;
        this.getMenuItems = getMenuItems;
        this.getMenuOptions = getMenuOptions;
    }

    // Reads the values back in the order writeToParcel wrote them.
    @SuppressWarnings("unchecked")
    private AutoParcelGson_Menu(Parcel in) {
        // Each cast must match the type written at the same position; the Long and the three
        // Boolean values are unboxed into the primitive parameters.
        this(
                (Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Image) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (List<MenuItemGroup>) in.readValue(CL),
                (List<MenuItem>) in.readValue(CL),
                (List<MenuItemOption>) in.readValue(CL));
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public Integer getSortIndex() {
        return getSortIndex;
    }

    @Override
    public String getName() {
        return getName;
    }

    @Override
    public String getInformation() {
        return getInformation;
    }

    @Override
    public String getStartTimeS() {
        return getStartTimeS;
    }

    @Override
    public String getEndTimeS() {
        return getEndTimeS;
    }

    /**
     * Package-private, unlike the public getters.
     */
    @Override
    Image image() {
        return image;
    }

    @Override
    public String getDeliveryTimeLabel() {
        return getDeliveryTimeLabel;
    }

    @Override
    public boolean isPerItemDeliveryTime() {
        return isPerItemDeliveryTime;
    }

    @Override
    public boolean isViewOnly() {
        return isViewOnly;
    }

    @Override
    public boolean isDisableDelivery() {
        return isDisableDelivery;
    }

    @Override
    public List<MenuItemGroup> getMenuItemGroups() {
        return getMenuItemGroups;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return getMenuItems;
    }

    @Override
    public List<MenuItemOption> getMenuOptions() {
        return getMenuOptions;
    }

    @Override
    public String toString() {
        // String concatenation prints the image and the lists through their own toString, and
        // prints a null one as "null".
        return "Menu{"
                + "getId=" + getId
                + ", getSortIndex=" + getSortIndex
                + ", getName=" + getName
                + ", getInformation=" + getInformation
                + ", getStartTimeS=" + getStartTimeS
                + ", getEndTimeS=" + getEndTimeS
                + ", image=" + image
                + ", getDeliveryTimeLabel=" + getDeliveryTimeLabel
                + ", isPerItemDeliveryTime=" + isPerItemDeliveryTime
                + ", isViewOnly=" + isViewOnly
                + ", isDisableDelivery=" + isDisableDelivery
                + ", getMenuItemGroups=" + getMenuItemGroups
                + ", getMenuItems=" + getMenuItems
                + ", getMenuOptions=" + getMenuOptions
                + "}";
    }

    /**
     * Writes fourteen values in constructor order; adding or moving a field means changing this
     * method and the Parcel constructor together, or values land in the wrong parameters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is boxed to Long here, and the Parcel constructor casts it back.
        dest.writeValue(getId);
        dest.writeValue(getSortIndex);
        dest.writeValue(getName);
        dest.writeValue(getInformation);
        dest.writeValue(getStartTimeS);
        dest.writeValue(getEndTimeS);
        // writeValue needs the image and each list element to be a type Parcel can write, such as
        // a Parcelable.
        dest.writeValue(image);
        dest.writeValue(getDeliveryTimeLabel);
        dest.writeValue(isPerItemDeliveryTime);
        dest.writeValue(isViewOnly);
        dest.writeValue(isDisableDelivery);
        dest.writeValue(getMenuItemGroups);
        dest.writeValue(getMenuItems);
        dest.writeValue(getMenuOptions);
    }

    /**
     * No special contents such as file descriptors, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
