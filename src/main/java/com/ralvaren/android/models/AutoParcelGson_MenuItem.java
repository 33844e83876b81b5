/*
 * Holds one menu item as an immutable value that Gson fills from JSON through the annotated fields
 * and that Android can pass between components as a Parcelable. writeToParcel writes one value per
 * field. CREATOR sends the Parcel to the private constructor, which reads the values back in the
 * same order and hands them to the package constructor. The null checks on name and the option
 * list therefore run both for direct creation and for unparcelling. The accessors only return
 * stored fields.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_MenuItem extends MenuItem {

    /**
     * Android looks up this public static field by name to rebuild a MenuItem from a Parcel.
     * newArray only sizes an array, and its slots start as null.
     */
    public static final Parcelable.Creator<AutoParcelGson_MenuItem> CREATOR = new Parcelable.Creator<AutoParcelGson_MenuItem>() {
        @Override
        public AutoParcelGson_MenuItem createFromParcel(
                Parcel source) {
            return new AutoParcelGson_MenuItem(source);
        }

        @Override
        public AutoParcelGson_MenuItem[] newArray(
                int size) {
            return new AutoParcelGson_MenuItem[size];
        }
    };
    /**
     * Passed to readValue so nested values such as Image, MenuItemGroup and the option list
     * entries have their classes resolved through the loader that loaded this class.
     */
    private static final ClassLoader classLoader = AutoParcelGson_MenuItem.class
            .getClassLoader();
    /**
     * These keys, not the Java field names, are what Gson reads and writes, so a field can be
     * renamed safely as long as its annotation keeps the key.
     */
    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("price")
    private final float price;
    @SerializedName("information")
    private final String information;
    @SerializedName("image")
    private final Image image;
    @SerializedName("priceTextOverride")
    private final String priceTextOverride;
    @SerializedName("menuItemGroup")
    private final MenuItemGroup menuItemGroup;
    @SerializedName("menuItemOptions")
    private final List<MenuItemOption> menuItemOptions;

    /**
     * name and menuItemOptions must be non-null and fail fast with a NullPointerException. An
     * empty option list is accepted, and the other references may be null. The list is stored as
     * passed, so later changes to the caller's list show through this item.
     */
    AutoParcelGson_MenuItem(
            long id,
            Integer sortIndex,
            String name,
            float price,
            String information,
            Image image,
            String priceTextOverride,
            MenuItemGroup menuItemGroup,
            List<MenuItemOption> menuItemOptions) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.price = price;
        this.information = information;
        this.image = image;
        this.priceTextOverride = priceTextOverride;
        this.menuItemGroup = menuItemGroup;
        if (menuItemOptions == null) {
            throw new NullPointerException("Null getMenuItemOptions");
        }
        this.menuItemOptions = menuItemOptions;
    }

    private AutoParcelGson_MenuItem(
            Parcel in) {
        // Reads strictly in writeToParcel order. Each readValue returns a boxed value, which is
        // unboxed into the primitive id and price. sortIndex stays an Integer, so a null survives
        // the round trip.
        this(
                (Long) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (Float) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (Image) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (MenuItemGroup) in.readValue(classLoader),
                (List<MenuItemOption>) in.readValue(classLoader)
        );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getInformation() {
        return information;
    }

    @Override
    public MenuItemGroup getMenuItemGroup() {
        return menuItemGroup;
    }

    @Override
    public List<MenuItemOption> getMenuItemOptions() {
        return menuItemOptions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public String getPriceTextOverride() {
        return priceTextOverride;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    Image image() {
        return image;
    }

    @Override
    public String toString() {
        return "MenuItem{"
                + "getId=" + id
                + ", getSortIndex=" + sortIndex
                + ", getName=" + name
                + ", getPrice=" + price
                + ", getInformation=" + information
                + ", image=" + image
                + ", getPriceTextOverride=" + priceTextOverride
                + ", getMenuItemGroup=" + menuItemGroup
                + ", getMenuItemOptions=" + menuItemOptions
                + "}";
    }

    /**
     * Zero tells Android that the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, which lets the Parcel constructor restore it with
     * readValue. A new field must be added here and in the Parcel constructor at the same
     * position. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.sortIndex);
        dest.writeValue(this.name);
        dest.writeValue(this.price);
        dest.writeValue(this.information);
        dest.writeValue(this.image);
        dest.writeValue(this.priceTextOverride);
        dest.writeValue(this.menuItemGroup);
        dest.writeValue(this.menuItemOptions);
    }
}
