package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ImageUrlHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;

/**
 * There is no equals override, so PropertyBranding compares this part by identity.
 */
public class FloatingCheckoutViewBranding {
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("backgroundColor") private Integer backgroundColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("borderColor") private Integer borderColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("textColor") private Integer textColor;

    /**
     * Colours are boxed and may be absent from the JSON. The caller picks the fallback.
     */
    public int backgroundColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(backgroundColor, defaultColor);
    }

    public int borderColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(borderColor, defaultColor);
    }

    public int textColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(textColor, defaultColor);
    }
}
