/*
 * Holds a key and value pair of strings, filled by Gson from the "key" and "value" names and
 * carried through Android parcels. writeToParcel writes both with writeValue, and the private
 * Parcel constructor reads them back in that order when CREATOR is called. equals compares against
 * any KeyValue via its getters, with null matching only null, and hashCode combines the same two
 * fields.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable KeyValue with value-based equality. key and value may be null.
 */
@SuppressWarnings("unused")
final class AutoParcelGson_KeyValue extends KeyValue {

    /**
     * Public, static and named CREATOR because Android finds the unparceler by that name.
     */
    public static final Parcelable.Creator<AutoParcelGson_KeyValue> CREATOR =
            new Parcelable.Creator<AutoParcelGson_KeyValue>() {
                @Override
                public AutoParcelGson_KeyValue createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_KeyValue(source);
                }

                @Override
                public AutoParcelGson_KeyValue[] newArray(
                        int size) {
                    return new AutoParcelGson_KeyValue[size];
                }
            };
    private static final ClassLoader classLoader = AutoParcelGson_KeyValue.class
            .getClassLoader();
    @SerializedName("key")
    private final String key;
    @SerializedName("value")
    private final String value;

    AutoParcelGson_KeyValue(
            String key,
            String value) {
        this.key = key;
        this.value = value;
    }

    private AutoParcelGson_KeyValue(
            Parcel in) {
        // Two readValue calls in the order key, value; swapping them would silently swap the two
        // strings.
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(
            Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof KeyValue) {
            KeyValue that = (KeyValue) o;
            return (this.key == null ? that.getKey() == null : this.key.equals(that.getKey()))
                    && (this.value == null ? that.getValue() == null : this.value.equals(that.getValue()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed by multiplying by 1000003 and xoring in its hash, with null counting
        // as 0; the multiply before each step makes order count, so (a, b) and (b, a) usually hash
        // apart.
        int h = 1;
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "KeyValue{"
                + "getKey=" + key
                + ", getValue=" + value
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: key, value.
        dest.writeValue(this.key);
        dest.writeValue(this.value);
    }
}
