/*
 * Holds optional colors for the floating checkout view, each read from JSON through
 * ColorIntTypeAdapter; each getter passes its nullable stored color and the caller's default to
 * ObjectUtils.orDefault, so the caller picks the fallback.
 */
package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;

public class FloatingCheckoutViewBranding {
    /**
     * Boxed Integer rather than int lets an absent JSON key stay null, distinct from any real
     * color value.
     */
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("backgroundColor") private Integer backgroundColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("borderColor") private Integer borderColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("textColor") private Integer textColor;

    public int backgroundColor(int defaultColor) {
        return ObjectUtils.orDefault(backgroundColor, defaultColor);
    }

    public int borderColor(int defaultColor) {
        return ObjectUtils.orDefault(borderColor, defaultColor);
    }

    public int textColor(int defaultColor) {
        return ObjectUtils.orDefault(textColor, defaultColor);
    }
}
