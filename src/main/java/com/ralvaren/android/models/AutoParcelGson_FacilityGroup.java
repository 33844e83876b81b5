/*
 * Immutable FacilityGroup value with an id, an optional sort index, a required name, information
 * and an icon, carrying Gson JSON keys and Android Parcelable support; writeToParcel and the
 * private Parcel constructor use the same five-field order.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
final class AutoParcelGson_FacilityGroup extends FacilityGroup {

    // Class loader used by every readValue, so the icon is rebuilt with this class's loader.
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_FacilityGroup.class.getClassLoader();

    public static final Parcelable.Creator<AutoParcelGson_FacilityGroup> CREATOR = new Parcelable.Creator<AutoParcelGson_FacilityGroup>() {
        @Override
        public AutoParcelGson_FacilityGroup createFromParcel(Parcel in) {
            return new AutoParcelGson_FacilityGroup(in);
        }

        @Override
        public AutoParcelGson_FacilityGroup[] newArray(int size) {
            return new AutoParcelGson_FacilityGroup[size];
        }
    };

    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("information")
    private final String information;
    @SerializedName("icon")
    private final Image icon;

    // Only name is checked; a null name throws NullPointerException with the message Null getName,
    // while sortIndex, information and icon may be null.
    AutoParcelGson_FacilityGroup(
            long id,
            Integer sortIndex,
            String name,
            String information,
            Image icon) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.information = information;
        this.icon = icon;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getInformation() {
        return information;
    }

    @Override
    Image icon() {
        return icon;
    }

    // Labels use accessor-style names such as getName, except for icon.
    @Override
    public String toString() {
        return "FacilityGroup{" +
                "getId=" + id +
                ", getSortIndex=" + sortIndex +
                ", getName=" + name +
                ", getInformation=" + information +
                ", icon=" + icon +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes id, sortIndex, name, information and icon in that order with writeValue; the Parcel
    // constructor must read them back in the same order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(sortIndex);
        dest.writeValue(name);
        dest.writeValue(information);
        dest.writeValue(icon);
    }

    // The Long cast is unboxed into the primitive id, and a null sortIndex written by writeValue
    // reads back as null.
    private AutoParcelGson_FacilityGroup(Parcel in) {
        this(
            (Long) in.readValue(CLASS_LOADER),
            (Integer) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (Image) in.readValue(CLASS_LOADER));
    }
}
