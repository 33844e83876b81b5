/*
 * Immutable Child value with Gson JSON keys and Android Parcelable support. The constructor
 * rejects a null name, while sortIndex may be null. writeToParcel writes the four fields in order
 * with writeValue, and the private Parcel constructor behind CREATOR reads them back in that same
 * order, so the two sequences must change together.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
final class AutoParcelGson_Child extends Child {

    // Passed to every readValue so values in the parcel are resolved with this class's loader.
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_Child.class.getClassLoader();

    public static final Parcelable.Creator<AutoParcelGson_Child> CREATOR = new Parcelable.Creator<AutoParcelGson_Child>() {
        @Override
        public AutoParcelGson_Child createFromParcel(Parcel in) {
            return new AutoParcelGson_Child(in);
        }

        @Override
        public AutoParcelGson_Child[] newArray(int size) {
            return new AutoParcelGson_Child[size];
        }
    };

    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("price")
    private final float price;

    // Only name is checked; a null name throws NullPointerException, both here and when the object
    // is read from a parcel.
    AutoParcelGson_Child(
            long id,
            Integer sortIndex,
            String name,
            float price) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.price = price;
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
    String getName() {
        return name;
    }

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "Child{" +
                "id=" + id +
                ", sortIndex=" + sortIndex +
                ", name=" + name +
                ", price=" + price +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(sortIndex);
        dest.writeValue(name);
        dest.writeValue(price);
    }

    // Casts each boxed value back; id and price come back as Long and Float and are unboxed into
    // the primitive parameters.
    private AutoParcelGson_Child(Parcel in) {
        this(
            (Long) in.readValue(CLASS_LOADER),
            (Integer) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (Float) in.readValue(CLASS_LOADER));
    }
}
