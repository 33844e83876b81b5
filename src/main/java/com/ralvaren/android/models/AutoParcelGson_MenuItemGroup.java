/*
 * Holds a menu item group's id, optional sort index and required name, filled by Gson or rebuilt
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor share one field order.
 * Unparcelling goes through the package constructor, so the name check applies there too.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_MenuItemGroup extends MenuItemGroup {

    public static final Parcelable.Creator<AutoParcelGson_MenuItemGroup> CREATOR =
            new Parcelable.Creator<AutoParcelGson_MenuItemGroup>() {
                @Override
                public AutoParcelGson_MenuItemGroup createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_MenuItemGroup(source);
                }

                @Override
                public AutoParcelGson_MenuItemGroup[] newArray(
                        int size) {
                    return new AutoParcelGson_MenuItemGroup[size];
                }
            };
    /**
     * Used by readValue to resolve any class it must load while unparcelling.
     */
    private static final ClassLoader classLoader = AutoParcelGson_MenuItemGroup
            .class.getClassLoader();
    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;

    /**
     * Rejects a null name with a NullPointerException. sortIndex may be null.
     */
    AutoParcelGson_MenuItemGroup(
            long id,
            Integer sortIndex,
            String name) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    private AutoParcelGson_MenuItemGroup(
            Parcel in) {
        // The order must match writeToParcel: id, sortIndex, name. The Long read for id is unboxed
        // into the primitive field.
        this(
                (Long) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public String toString() {
        return "MenuItemGroup{"
                + "id=" + id
                + ", sortIndex=" + sortIndex
                + ", name=" + name
                + "}";
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.sortIndex);
        dest.writeValue(this.name);
    }
}
