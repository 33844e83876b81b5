/*
 * Parcelable, sortable product in a menu with a numeric price and an optional text override; order
 * pricing shows the override in place of the price whenever it is non-empty.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class MenuItem extends AliceSortableEntity<MenuItem> implements Parcelable {

    public abstract String getInformation();

    public abstract float getPrice();

    public abstract String getPriceTextOverride();

    public abstract String getName();

    public abstract MenuItemGroup getMenuItemGroup();

    abstract Image image();

    public String getImageUrl() {
        return Image.urlIfNonNull(image());
    }

    public abstract List<MenuItemOption> getMenuItemOptions();
}
