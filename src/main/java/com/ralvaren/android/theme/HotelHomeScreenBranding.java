/*
 * Branding for the hotel home screen: style and facility-icon flag come from the abstract
 * accessors, while margin and colors are private fields read here, with fixed fallbacks instead of
 * caller-supplied ones.
 */
package com.ralvaren.android.theme;

import android.content.Context;
import android.graphics.Color;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class HotelHomeScreenBranding {
    public abstract HotelHomeStyle style();
    public abstract boolean showFacilityIcons();
    @SerializedName("cellMargin") private float cellMargin;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("separatorColor") private Integer separatorColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("textColor") private Integer textColor;

    /**
     * Scales the stored margin by screen density and truncates, e.g. 8 with density 2.75 gives 22;
     * an unset margin is 0 and gives 0.
     */
    public int cellMargin(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (cellMargin * density);
    }

    /**
     * Passes the nullable color with Color.TRANSPARENT as the fallback to ObjectUtils.orDefault.
     */
    public int separatorColor() {
        return ObjectUtils.orDefault(separatorColor, Color.TRANSPARENT);
    }

    public int textColor() {
        return ObjectUtils.orDefault(textColor, Color.WHITE);
    }

    /**
     * JSON "Tiles" maps to GRID and "List" to LIST.
     */
    public enum HotelHomeStyle {
        @SerializedName("Tiles")
        GRID,
        @SerializedName("List")
        LIST
    }
}
