/*
 * Parcelable status option implementing OptionValue; unlike FormOptionValue it has no sort index.
 */
package com.ralvaren.android.models.forms;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class StatusOptionValue implements OptionValue, Parcelable {


    @Override
    public abstract String getValue();

}
