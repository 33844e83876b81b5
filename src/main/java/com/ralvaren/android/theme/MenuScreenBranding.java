/*
 * Menu screen branding: the price-alignment flag is abstract, while the description text style is
 * an int read from JSON through TextStyleTypeAdapter.
 */
package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.TextStyleTypeAdapter;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class MenuScreenBranding {

    @JsonAdapter(TextStyleTypeAdapter.class)
    @SerializedName("menuItemDescriptionStyle")
    private int menuItemDescriptionStyle;

    public abstract boolean alignMenuItemPriceRight();

    public int menuItemDescriptionStyle() {
        return menuItemDescriptionStyle;
    }
}
