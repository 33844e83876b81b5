/*
 * Parcelable pairing of a menu option with the value the guest chose for it, kept as display text.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GuestMenuOrderOption implements Parcelable {
    public abstract MenuItemOption getMenuOption();

    public abstract String getDisplayValue();
}
