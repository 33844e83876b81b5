/*
 * Menu item option exposed as a FieldDescriptor, so it can be handled like any form field. The
 * field type is parsed from the raw type key on first use and cached. The option's child entries
 * serve as its selectable values.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.models.forms.FieldType;
import com.ralvaren.android.models.forms.OptionValue;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class MenuItemOption extends AliceSortableEntity<MenuItemOption> implements FieldDescriptor, Parcelable {

    //region FieldDescriptor impl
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
            // Parsed once; getRawType must be non-null on the first call, or this throws.
            type = FieldType.parseFieldType(getRawType().getKey());
        }
        return type;
    }

    @Override
    public abstract boolean isEmptyNotAsap();

    @Override
    public abstract List<String> getValueList();

    @Override
    public List<? extends OptionValue> getOptionValues() {
        // The children act as the option values, which compiles only because Child is an
        // OptionValue.
        return getChildren();
    }

    @Override
    public abstract boolean isRequired();

    @Override
    public abstract boolean isMultiline();
    //endregion

    public abstract Object defaultValue();

    public abstract List<Child> getChildren();

    public abstract boolean isInternal();
}
