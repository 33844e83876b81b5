package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ImageUrlHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;

/**
 * There is no equals override, so PropertyBranding compares this part by identity.
 */
public class LoginScreenBranding {

    public enum StatusBarStyle {
        /**
         * Renaming a constant is harmless. Changing a SerializedName changes which JSON value it
         * matches.
         */
        @JsonName("Dark")
        DARK,
        @JsonName("Light")
        LIGHT,
    }

    @JsonName("statusBarStyle") private StatusBarStyle statusBarStyle;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("backgroundColor") private Integer backgroundColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("contentColor") private Integer contentColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("inputsTextColor") private Integer inputsTextColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("inputsDimColor") private Integer inputsDimColor;
    @TypeAdapterClass(ColorIntTypeAdapter.class) @JsonName("errorTextColor") private Integer errorTextColor;

    /**
     * Every colour getter takes its fallback from the caller, so the defaults live at the call
     * sites.
     */
    public int backgroundColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(backgroundColor, defaultColor);
    }

    public int contentColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(contentColor, defaultColor);
    }

    public int inputsTextColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(inputsTextColor, defaultColor);
    }

    public int inputsDimColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(inputsDimColor, defaultColor);
    }

    public int errorTextColor(int defaultColor) {
        return ImageUrlHelper.valueOrDefault(errorTextColor, defaultColor);
    }
}
