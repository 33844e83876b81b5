/*
 * Holds a property's nullable theme colors, which stay null when absent from the JSON or
 * unparseable. Each color is exposed through an accessor that substitutes a fixed or
 * caller-supplied default. The dim, gradient-overlay and background colors also drive two
 * background treatments. backgroundOverlay() builds a drawable shown over or instead of the
 * background image. processBackground() bakes the dim tint and a top-to-bottom gradient into a
 * copy of a downloaded bitmap, and isTransparentBackgroundOverlay() chooses between a flat dim
 * layer and the gradient version. Per-screen branding objects are reached through abstract
 * accessors.
 */
package com.ralvaren.android.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.ralvaren.android.theme.gson.ColorIntTypeAdapter;

import unnamed.ColorUtils;
import auto.parcelgson.AutoParcelGson;
import unnamed.ObjectUtils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Describes the branding of the property.
 */
@AutoParcelGson
public abstract class PropertyBranding {

    // Main color. Application's background color.
    @SerializedName("backgroundColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer backgroundColor;

    // The color of the dimming rectangle above background image.
    // Can have alpha value other than 255
    @SerializedName("backgroundDimColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer backgroundDimColor;

    /**
     * Like every color field here it is null when missing or unparseable in the JSON;
     * backgroundLightColor() then returns transparent, and no drawing code in this class reads it.
     */
    @SerializedName("backgroundLightColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer backgroundLightColor;

    /**
     * The gradient color used to draw overlay background image, we overlay background gradient color on top of
     * {@link #backgroundDimColor()} to make the background image's top look darker.
     */
    @SerializedName("backgroundGradientOverlayColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer backgroundGradientOverlayColor;

    // Main font color.
    @SerializedName("textColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer textColor;

    @SerializedName("separatorColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer separatorColor;

    /**
     * Has no built-in default: actionButtonColor(int) returns the caller's color while this is
     * null, so the fallback can differ per call site.
     */
    @SerializedName("actionButtonColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer actionButtonColor;

    @SerializedName("actionButtonTextColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer actionButtonTextColor;

    @SerializedName("tabBarBackgroundColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer tabBarBackgroundColor;

    // Default tabBar icon color
    @SerializedName("tabBarIconColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer tabBarIconColor;

    // Selected tabBar icon color.
    @SerializedName("tabBarIconSelectedColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer tabBarIconSelectedColor;

    @SerializedName("navigationBarBackgroundColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer navigationBarBackgroundColor;

    /**
     * Follows the same caller-supplied fallback pattern as actionButtonColor, through
     * navigationBarTintColor(int).
     */
    @SerializedName("navigationBarTintColor")
    @JsonAdapter(ColorIntTypeAdapter.class)
    private Integer navigationBarTintColor;

    // Default: returns #2c3547
    public int backgroundGradientOverlayColor() {
        return ObjectUtils.orDefault(backgroundGradientOverlayColor, 0xff2c3547);
    }

    // Default: transparent
    public int backgroundDimColor() {
        // The transparent default has alpha 0, which makes isTransparentBackgroundOverlay() true,
        // so an unbranded property gets the gradient overlay and BrandingHelper loads the image.
        return ObjectUtils.orDefault(backgroundDimColor, Color.TRANSPARENT);
    }

    public int backgroundColor() {
        // White fallback; backgroundOverlay() blends it with the dim color to form the solid tint
        // behind the gradient.
        return ObjectUtils.orDefault(backgroundColor, Color.WHITE);
    }

    public int backgroundLightColor() {
        return ObjectUtils.orDefault(backgroundLightColor, Color.TRANSPARENT);
    }

    // Default: returns #ffffff
    public int textColor() {
        return ObjectUtils.orDefault(textColor, Color.WHITE);
    }

    // Default: returns #ffffff
    public int actionButtonTextColor() {
        return ObjectUtils.orDefault(actionButtonTextColor, Color.WHITE);
    }

    // Default: returns given defaultColor
    public int actionButtonColor(int defaultColor) {
        return ObjectUtils.orDefault(actionButtonColor, defaultColor);
    }

    // Default: returns #ffffff
    public int tabBarBackgroundColor() {
        return ObjectUtils.orDefault(tabBarBackgroundColor, Color.WHITE);
    }

    // Default: returns #B5BBBC
    public int tabBarIconColor() {
        return ObjectUtils.orDefault(tabBarIconColor, 0xffB5BBBC);
    }

    // Default: returns given defaultColor
    public int tabBarIconSelectedColor(int defaultColor) {
        return ObjectUtils.orDefault(tabBarIconSelectedColor, defaultColor);
    }

    // Default: returns #ffffff
    public int navigationBarBackgroundColor() {
        return ObjectUtils.orDefault(navigationBarBackgroundColor, Color.WHITE);
    }

    // Default: returns given defaultColor
    public int navigationBarTintColor(int defaultColor) {
        return ObjectUtils.orDefault(navigationBarTintColor, defaultColor);
    }

    // Default: returns #ffffff
    public int separatorColor() {
        return ObjectUtils.orDefault(separatorColor, Color.WHITE);
    }

    /**
     * Returns the layer drawn over or instead of the background image; BrandingHelper sets it on
     * the view before any image load starts.
     */
    public Drawable backgroundOverlay() {
        ColorDrawable dimLayer = new ColorDrawable(backgroundDimColor());

        // Check if background has transparency. If it does, preprocess it and fill transparent space with solid color
        if (!isTransparentBackgroundOverlay()) {
            // An opaque dim color (alpha 255) covers everything beneath it, so a flat color layer
            // is enough and no gradient is built.
            return dimLayer;
        }

        int gradientEnd = backgroundGradientOverlayColor();
        int backgroundColor = backgroundColor();
        // Solid color that fills the see-through parts of the gradient, made by ColorUtils.blend
        // from the background color and the dim color.
        int mainColor = ColorUtils.blend(backgroundColor, backgroundDimColor());
        // The alpha stops 255, 52 and 0 are evenly spaced from top to bottom, so the overlay color
        // is opaque at the top, about a fifth strength at mid-height and gone at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        ColorUtils.withAlpha(gradientEnd, 255),
                        ColorUtils.withAlpha(gradientEnd, 52), // about 20%
                        ColorUtils.withAlpha(gradientEnd, 0)
                });
        // Wrapping lets DrawableCompat apply a tint and tint mode on API levels whose drawables
        // lack native tinting.
        Drawable result = DrawableCompat.wrap(gradientDrawable);
        DrawableCompat.setTint(result, mainColor);
        // DST_ATOP treats the tint as source, keeps its coverage and draws the gradient over it,
        // so where the gradient fades out, mainColor shows instead.
        DrawableCompat.setTintMode(result, PorterDuff.Mode.DST_ATOP);
        return result;
    }

    /**
     * True when the dim color's alpha is below 255. For example, 0x80000000 has alpha 128 and
     * counts as transparent, and so does the transparent default.
     */
    public boolean isTransparentBackgroundOverlay() {
        int color = backgroundDimColor();
        return Color.alpha(color) < 255;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size; the source is only read, and the allocation
     * can throw OutOfMemoryError, which BrandingHelper catches.
     */
    public Bitmap processBackground(Bitmap source) {
        Bitmap altered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(altered);

        // Draw background dim filter
        int backgroundDimColor = backgroundDimColor();
        Paint paint = new Paint();
        // SRC_ATOP lays the dim color over each pixel at the dim color's own alpha while keeping
        // the pixel's alpha, so transparent regions of the source stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(backgroundDimColor, PorterDuff.Mode.SRC_ATOP));
        paint.setDither(true);
        canvas.drawBitmap(source, 0, 0, paint);

        // Draw gradient filter
        int gradientEnd = backgroundGradientOverlayColor();
        int[] gradientColors = new int[]{
                ColorUtils.withAlpha(gradientEnd, 255),
                ColorUtils.withAlpha(gradientEnd, 52),
                ColorUtils.withAlpha(gradientEnd, 0)
        };

        // Clearing the filter keeps the dim tint from also being applied to the gradient rectangle
        // drawn with the same Paint.
        paint.setColorFilter(null);
        // With null positions the three colors are spaced evenly from y=0 to the bitmap height,
        // and CLAMP holds the end colors outside that range.
        paint.setShader(new LinearGradient(
                0f, 0f,
                0f, source.getHeight(),
                gradientColors,
                null,
                Shader.TileMode.CLAMP
                ));
        // Covers the whole bitmap, darkening its top with the overlay color on top of the already
        // dimmed image.
        canvas.drawRect(0f, 0f, source.getWidth(), source.getHeight(), paint);

        return altered;
    }

    /**
     * Per-screen branding objects; concrete subclasses implement these accessors, and nothing in
     * this class reads them.
     */
    public abstract LoginScreenBranding loginScreenBranding();

    public abstract MenuScreenBranding menuScreenBranding();

    public abstract HotelHomeScreenBranding hotelHomeScreenBranding();

    public abstract FloatingCheckoutViewBranding floatingCheckoutViewBranding();

    public abstract HoodViewBranding hoodViewBranding();

    public abstract MyStayScreenBranding myStayScreenBranding();
}
