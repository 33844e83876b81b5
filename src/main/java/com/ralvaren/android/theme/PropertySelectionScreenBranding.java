/*
 * Branding for the property selection screen: two nullable colors with white fallbacks, and a cell
 * margin read in dp and converted to pixels using the device density.
 */
package com.ralvaren.android.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import auto.parcelgson.AutoParcelGson;
import unnamed.ObjectUtils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Branding configuration for property selection screen.
 */
@AutoParcelGson
public abstract class PropertySelectionScreenBranding {
    // Background color of the screen
    @SerializedName("backgroundColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer backgroundColor;

	@SerializedName("textColor")
	@JsonAdapter(ColorIntTypeAdapter.class)
	private Integer textColor;

	/**
	 * A primitive, so unlike the colors it cannot be null and has no fallback value.
	 */
	@SerializedName("cellMargin")
	private float cellMargin;

    public int backgroundColor() {
        return ObjectUtils.orDefault(backgroundColor, Color.WHITE);
    }

	public int textColor() {
		return ObjectUtils.orDefault(textColor, Color.WHITE);
	}

	public int cellMargin(Context context) {
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		float density = displaymetrics.density;
		// The cast truncates toward zero: 5 dp at density 1.5 gives 7.5, which returns 7 pixels.
		return (int) (cellMargin * density);
	}
}
