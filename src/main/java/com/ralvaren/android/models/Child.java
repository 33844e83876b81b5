/*
 * Supplies an option's display value from its name and price, and caches the built string.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.forms.OptionValue;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Child extends AliceSortableEntity<Child> implements OptionValue, Parcelable {
    private transient String value;

    abstract String getName();

    @Override
    public String getValue() {
        // Built on the first call and kept in a transient field, which Gson skips. A price of 0
        // leaves just the name; any other price appends " +" and the formatted price.
        if (value == null) {
            final float price = getPrice();
            value = getName();
            if (price != 0) value += " +" + Hotel.from(RalvaRen.getInstance()).formatCurrency(price);
        }
        return value;
    }

    public abstract float getPrice();
}
