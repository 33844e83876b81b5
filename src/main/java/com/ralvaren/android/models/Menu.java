/*
 * Parcelable, sortable menu with opening times as start and end strings, delivery settings, an
 * optional image and the groups, items and options it offers.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Menu extends AliceSortableEntity<Menu> implements Parcelable {

    public abstract String getName();

    public abstract String getInformation();

    public abstract String getStartTimeS();

    public abstract String getEndTimeS();

    abstract Image image();

    public String getImageUrl() {
        // Returns null when the menu has no image.
        return Image.urlIfNonNull(image());
    }

    public abstract String getDeliveryTimeLabel();

    public abstract boolean isPerItemDeliveryTime();

    public abstract boolean isViewOnly();

    public abstract boolean isDisableDelivery();

    public abstract List<MenuItemGroup> getMenuItemGroups();

    public abstract List<MenuItem> getMenuItems();

    public abstract List<MenuItemOption> getMenuOptions();
}
