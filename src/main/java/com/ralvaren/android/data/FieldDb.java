/*
 * An abstract value type for one stored form field, made of an id, a name, a type, a value, a user
 * value and a flag marking the value as option child ids. create returns AutoParcelGson_FieldDb,
 * which supplies equality, hashing and Parcel support.
 */
package com.ralvaren.android.data;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.FieldType;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class FieldDb implements Parcelable {
    /**
     * name and type must be non-null, or the constructor throws NullPointerException.
     */
    public static FieldDb create(long id, String name, FieldType type, String value, String userValue, boolean valueChildId) {
        return new AutoParcelGson_FieldDb(id, name, type, value, userValue, valueChildId);
    }

    public abstract long getId();

    public abstract String getName();

    public abstract FieldType getType();

    public abstract String getValue();

    public abstract String getUserValue();

    /**
     * When true, CartItem.getPrice reads getId as an option id and getValue as comma-separated
     * child ids.
     */
    public abstract boolean isValueChild();
}
