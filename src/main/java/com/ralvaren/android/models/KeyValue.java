/*
 * Parcelable key/value pair used for typed lookups such as facility type, home style and option
 * field type; create builds one directly.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class KeyValue implements Parcelable {

    public static KeyValue create(String key, String value) {
        return new AutoParcelGson_KeyValue(key, value);
    }

    public abstract String getKey();
    public abstract String getValue();
}
