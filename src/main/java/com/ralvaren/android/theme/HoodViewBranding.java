/*
 * Branding for the hood view: the hideArrows flag is abstract and supplied by the @AutoParcelGson
 * subclass, while two optional colors live here as private boxed fields read through
 * ColorIntTypeAdapter.
 */
package com.ralvaren.android.theme;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class HoodViewBranding {

    /**
     * These colors are not part of the subclass's equals or hashCode, so two instances differing
     * only in color compare equal.
     */
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("backgroundColor") private Integer backgroundColor;
    @JsonAdapter(ColorIntTypeAdapter.class) @SerializedName("contentColor") private Integer contentColor;

    public abstract boolean hideArrows();

    public int backgroundColor(int defaultColor) {
        return ObjectUtils.orDefault(backgroundColor, defaultColor);
    }

    public int contentColor(int defaultColor) {
        return ObjectUtils.orDefault(contentColor, defaultColor);
    }
}
