/*
 * Immutable concrete FormOptionValue that Gson fills through the SerializedName fields and Android
 * moves through a Parcel. writeToParcel and the Parcel constructor must use the same field order:
 * id, sortIndex, value. Both entry paths go through the main constructor, which rejects a null
 * value.
 */
package com.ralvaren.android.models.forms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_FormOptionValue extends FormOptionValue {
    /**
     * The class loader given to every readValue call when rebuilding from a Parcel.
     */
    private static final ClassLoader CL =
            AutoParcelGson_FormOptionValue.class.getClassLoader();

    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("value")
    private final String value;

    AutoParcelGson_FormOptionValue(
            long id,
            Integer sortIndex,
            String value) {
        this.id = id;
        this.sortIndex = sortIndex;
        // value is required, while sortIndex may be null and is stored as given.
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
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
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FormOptionValue{"
                + "id=" + id
                + ", sortIndex=" + sortIndex
                + ", value=" + value
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue boxes id as a Long, and the Parcel constructor casts it back in this same
        // order.
        out.writeValue(id);
        out.writeValue(sortIndex);
        out.writeValue(value);
    }

    public static final Parcelable.Creator<AutoParcelGson_FormOptionValue> CREATOR
            = new Parcelable.Creator<AutoParcelGson_FormOptionValue>() {
        @Override
        public AutoParcelGson_FormOptionValue createFromParcel(Parcel in) {
            return new AutoParcelGson_FormOptionValue(in);
        }

        @Override
        public AutoParcelGson_FormOptionValue[] newArray(int size) {
            return new AutoParcelGson_FormOptionValue[size];
        }
    };

    /**
     * A null sortIndex survives the round trip. A null value string would make the delegated
     * constructor throw.
     */
    private AutoParcelGson_FormOptionValue(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL));
    }
}
