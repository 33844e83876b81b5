/*
 * Immutable concrete StatusOptionValue that Gson fills (the JSON key "name" feeds value) and
 * Android moves through a Parcel. Unlike the form option, it defines equality and hashing on id
 * and value. The Parcel write and read order is id, then value, and a null value is rejected on
 * both paths.
 */
package com.ralvaren.android.models.forms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_StatusOptionValue extends StatusOptionValue {
    private static final ClassLoader CL =
            AutoParcelGson_StatusOptionValue.class.getClassLoader();

    @SerializedName("id")
    private final long id;
    /**
     * The JSON key is "name", but getValue exposes it, so OptionValue callers see the status name
     * as the value.
     */
    @SerializedName("name")
    private final String value;

    AutoParcelGson_StatusOptionValue(
            long id,
            String value) {
        this.id = id;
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
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "StatusOptionValue{"
                + "id=" + id
                + ", value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any StatusOptionValue, not only this class, and compares id and value. value is
        // never null, so the equals call cannot throw.
        if (object instanceof StatusOptionValue) {
            StatusOptionValue that = (StatusOptionValue) object;
            return (this.id == that.getId())
                 && (this.value.equals(that.getValue()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both halves of id, then value. For example, id = 1 gives (1>>>32)^1 = 1, and 1 *
        // 1000003 ^ 1 = 1000002, which is then multiplied (int overflow wraps) and XORed with
        // value.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= value.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the Parcel constructor: id, then value.
        out.writeValue(id);
        out.writeValue(value);
    }

    public static final Parcelable.Creator<AutoParcelGson_StatusOptionValue> CREATOR
            = new Parcelable.Creator<AutoParcelGson_StatusOptionValue>() {
        @Override
        public AutoParcelGson_StatusOptionValue createFromParcel(Parcel in) {
            return new AutoParcelGson_StatusOptionValue(in);
        }

        @Override
        public AutoParcelGson_StatusOptionValue[] newArray(int size) {
            return new AutoParcelGson_StatusOptionValue[size];
        }
    };

    private AutoParcelGson_StatusOptionValue(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL));
    }
}
