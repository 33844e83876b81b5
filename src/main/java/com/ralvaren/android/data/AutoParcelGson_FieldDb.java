/*
 * An immutable implementation of FieldDb that holds six field values, defines equality and hashing
 * over all of them, and moves them through an Android Parcel. The package-private constructor
 * rejects a null name or type, so only value and userValue may be null. writeToParcel writes the
 * six values in one fixed order, and the Parcel constructor reads them back in that same order, so
 * the two must always change together. CREATOR is the hook Parcel uses to rebuild instances and
 * arrays of this class.
 */
package com.ralvaren.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.forms.FieldType;

final class AutoParcelGson_FieldDb extends FieldDb {
    /**
     * Parcel rebuilds instances through this object, using the private Parcel constructor for
     * single values and newArray for arrays of the given size.
     */
    public static final Creator<AutoParcelGson_FieldDb> CREATOR = new Creator<AutoParcelGson_FieldDb>() {
        @Override
        public AutoParcelGson_FieldDb createFromParcel(Parcel parcel) {
            return new AutoParcelGson_FieldDb(parcel);
        }

        @Override
        public AutoParcelGson_FieldDb[] newArray(int size) {
            return new AutoParcelGson_FieldDb[size];
        }
    };
    /**
     * Handed to every readValue call so that the values written by writeToParcel can be restored
     * with this class's loader.
     */
    private static final ClassLoader classLoader = AutoParcelGson_FieldDb.class.getClassLoader();
    private final long id;
    private final String name;
    private final FieldType type;
    private final String value;
    private final String userValue;
    private final boolean valueChild;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FieldType getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getUserValue() {
        return userValue;
    }

    @Override
    public boolean isValueChild() {
        return valueChild;
    }

    /**
     * Matches any FieldDb, not only this class, by comparing through its getters. name and type
     * are compared directly because the constructor guarantees they are non-null, while value and
     * userValue may be null on either side, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof FieldDb) {
            FieldDb fieldDb = (FieldDb) o;
            if (this.id != fieldDb.getId()) {
                return false;
            }
            if (!this.name.equals(fieldDb.getName())) {
                return false;
            }
            if (!this.type.equals(fieldDb.getType())) {
                return false;
            }
            if (value == null) {
                if (fieldDb.getValue() != null) {
                    return false;
                }
            } else if (!value.equals(fieldDb.getValue())) {
                return false;
            }
            if (userValue == null) {
                if (fieldDb.getUserValue() != null) {
                    return false;
                }
            } else if (!userValue.equals(fieldDb.getUserValue())) {
                return false;
            }
            return this.valueChild == fieldDb.isValueChild();
        } else {
            return false;
        }
    }

    /**
     * Mixes the fields in declaration order: each step XORs in a field's hash and multiplies by
     * 1000003, so equal fields always give equal hashes, as equals requires.
     */
    @Override
    public int hashCode() {
        // The long id is folded into an int by XORing its high and low 32 bits, so id 5
        // contributes 5, and a null value or userValue contributes 0 further down.
        int result = (((((1000003 ^ ((int) ((id >>> 32) ^ id))) * 1000003) ^ this.name.hashCode()) * 1000003) ^ this.type.hashCode()) * 1000003;
        int userValueHash = 0;
        int withValue = (result ^ (value == null ? 0 : value.hashCode())) * 1000003;
        if (userValue != null) {
            userValueHash = this.userValue.hashCode();
        }
        // The flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        return ((withValue ^ userValueHash) * 1000003) ^ (this.valueChild ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "FieldDb{id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", value=" + this.value + ", userValue=" + this.userValue + ", valueChildId=" + this.valueChild + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue boxes id as a Long and valueChild as a Boolean, and the Parcel constructor casts
     * them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeValue(this.name);
        parcel.writeValue(this.type);
        parcel.writeValue(this.value);
        parcel.writeValue(this.userValue);
        parcel.writeValue(this.valueChild);
    }

    /**
     * Throws NullPointerException naming the first null it finds, checking name before type; value
     * and userValue are stored even when null.
     */
    AutoParcelGson_FieldDb(long id, String name, FieldType type, String value, String userValue, boolean valueChild) {
        this.id = id;
        if (name != null) {
            this.name = name;
            if (type != null) {
                this.type = type;
                this.value = value;
                this.userValue = userValue;
                this.valueChild = valueChild;
                return;
            }
            throw new NullPointerException("Null type");
        }
        throw new NullPointerException("Null name");
    }

    /**
     * The Long and Boolean read back are unboxed into the long and boolean parameters, so a null
     * in either position throws NullPointerException; this constructor then runs the same null
     * checks as direct creation.
     */
    private AutoParcelGson_FieldDb(Parcel parcel) {
        this((Long) parcel.readValue(classLoader), (String) parcel.readValue(classLoader), (FieldType) parcel.readValue(classLoader), (String) parcel.readValue(classLoader), (String) parcel.readValue(classLoader), (Boolean) parcel.readValue(classLoader));
    }
}
