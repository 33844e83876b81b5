package com.ralvaren.android.models.forms;

import android.os.Parcelable;

import unnamed.ValueType;

/**
 * AutoParcelGson_StatusOptionValue implements this. Its value comes from JSON "name" and must be
 * non-null.
 */
@ValueType
public abstract class StatusOptionValue implements OptionValue, Parcelable {


    @Override
    public abstract String getValue();

}
