/*
 * Parcelable, sortable named group that menu items belong to.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class MenuItemGroup extends AliceSortableEntity<MenuItemGroup> implements Parcelable {

    public abstract String getName();
}
