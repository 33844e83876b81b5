package com.ralvaren.android.models.forms;

import android.os.Parcelable;

import com.ralvaren.android.models.AliceSortableEntity;

import unnamed.ValueType;

/**
 * Sortable through AliceSortableEntity. AutoParcelGson_FormOptionValue implements this and rejects
 * a null value.
 */
@ValueType
public abstract class FormOptionValue extends AliceSortableEntity<FormOptionValue> implements OptionValue, Parcelable {


    @Override
    public abstract String getValue();
}
