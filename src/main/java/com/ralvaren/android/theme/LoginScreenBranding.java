/*
 * Branding for the login screen: a status bar style plus five optional colors, each color read
 * through ColorIntTypeAdapter. Every color getter hands its nullable field and the caller's
 * default to ObjectUtils.orDefault, so screens choose their own fallbacks.
 */
package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;

public class LoginScreenBranding {

    public enum StatusBarStyle {
        /**
         * Renaming a constant is harmless. Changing a SerializedName changes which JSON value it
         * matches.
         */
        @SerializedName("Dark")
        DARK,
        @SerializedName("Light")
        LIGHT,
    }

    @SerializedName("statusBarStyle") private StatusBarStyle statusBarStyle;
    /**
     * Colors are boxed Integers so a key left out of the JSON stays null and is told apart from a
     * real color value.
     */
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("backgroundColor") private Integer backgroundColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("contentColor") private Integer contentColor;
    /**
     * inputsTextColor and inputsDimColor are separate keys, so a theme can set one without the
     * other.
     */
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("inputsTextColor") private Integer inputsTextColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("inputsDimColor") private Integer inputsDimColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("errorTextColor") private Integer errorTextColor;

    public int backgroundColor(int defaultColor) {
        return ObjectUtils.orDefault(backgroundColor, defaultColor);
    }

    public int contentColor(int defaultColor) {
        return ObjectUtils.orDefault(contentColor, defaultColor);
    }

    public int inputsTextColor(int defaultColor) {
        return ObjectUtils.orDefault(inputsTextColor, defaultColor);
    }

    public int inputsDimColor(int defaultColor) {
        return ObjectUtils.orDefault(inputsDimColor, defaultColor);
    }

    public int errorTextColor(int defaultColor) {
        return ObjectUtils.orDefault(errorTextColor, defaultColor);
    }
}
