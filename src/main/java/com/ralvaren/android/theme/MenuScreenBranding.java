package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.TextStyleTypeAdapter;

import unnamed.JsonName;
import unnamed.TypeAdapterClass;
import unnamed.ValueType;

@ValueType
public abstract class MenuScreenBranding {

    /**
     * Converted by TextStyleTypeAdapter. Being primitive, it stays 0 unless set.
     */
    @TypeAdapterClass(TextStyleTypeAdapter.class)
    @JsonName("menuItemDescriptionStyle")
    private int menuItemDescriptionStyle;

    public abstract boolean alignMenuItemPriceRight();

    public int menuItemDescriptionStyle() {
        return menuItemDescriptionStyle;
    }
}
