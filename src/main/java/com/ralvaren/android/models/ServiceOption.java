/*
 * Service option exposed as a FieldDescriptor in the same way as MenuItemOption, except that its
 * option values are a stored list of FormOptionValue rather than child entries. The field type is
 * parsed from the raw type key on first use and then cached.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.FormOptionValue;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class ServiceOption extends AliceSortableEntity<ServiceOption> implements FieldDescriptor, Parcelable {

    @Override
    public abstract long getId();

    @Override
    public abstract String getName();

    abstract KeyValue getRawType();

    /**
     * Transient, so Gson leaves it unset and getType fills it on demand.
     */
    private transient FieldType type;

    @Override
    public FieldType getType() {
        if (type == null) {
            // Parsed once; a null raw type makes the first call throw.
            type = FieldType.parseFieldType(getRawType().getKey());
        }
        return type;
    }

    @Override
    public abstract boolean isEmptyNotAsap();

    @Override
    public abstract List<String> getValueList();

    @Override
    public abstract List<FormOptionValue> getOptionValues();

    @Override
    public abstract boolean isRequired();

    @Override
    public abstract boolean isMultiline();

    public abstract Object defaultValue();

    public abstract boolean isInternal();
}
