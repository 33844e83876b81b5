/*
 * Sortable form option value that implements OptionValue and is parcelable; getValue is
 * re-declared abstract here.
 */
package com.ralvaren.android.models.forms;

import android.os.Parcelable;

import com.ralvaren.android.models.AliceSortableEntity;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class FormOptionValue extends AliceSortableEntity<FormOptionValue> implements OptionValue, Parcelable {


    @Override
    public abstract String getValue();
}
