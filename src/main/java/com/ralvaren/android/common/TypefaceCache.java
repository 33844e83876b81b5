/*
 * Picks the typeface for text: the hotel's custom font file when one is present and loads,
 * otherwise the bundled Lato asset. Built typefaces are kept in a static map, keyed by asset name
 * or absolute file path, so each font is created once per process.
 */
package com.ralvaren.android.common;

import android.content.Context;
import android.graphics.Typeface;

import com.ralvaren.android.models.Hotel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

public final class TypefaceCache {

    /**
     * Keys are the asset name for the default font and the absolute path for a custom one; a new
     * font path adds an entry and earlier ones remain.
     */
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    // The hotel's downloaded font file (attached when the hotel is set), or null without one.
    private static File findCustomFontFile(Context context) {
        Hotel hotel = Hotel.from(context);
        if (hotel == null) {
            return null;
        }
        return hotel.getCustomFont();
    }

    public static Typeface loadDefaultTypeface(Context context) {
        final String defaultFontFace = "Lato-Regular.ttf";
        Typeface defaultTypeface = typefaceCache.get(defaultFontFace);
        if (defaultTypeface == null) {
            // Loaded from the app's assets folder and cached under its file name.
            defaultTypeface = Typeface.createFromAsset(context.getAssets(), defaultFontFace);
            typefaceCache.put(defaultFontFace, defaultTypeface);
        }
        return defaultTypeface;
    }

    public static Typeface loadCustomTypeface(Context context) {
        File customFontFile = findCustomFontFile(context);
        if (customFontFile != null) {
            Typeface customTypeface = typefaceCache.get(customFontFile.getAbsolutePath());
            if (customTypeface != null) {
                return customTypeface;
            }
            try {
                customTypeface = Typeface.createFromFile(customFontFile);
                typefaceCache.put(customFontFile.getAbsolutePath(), customTypeface);
                return customTypeface;
            } catch (Exception e) {
                // Failures are not cached, so the file is tried again on the next call.
                Logger.error(e, "Failed to create typeface from %s.", customFontFile.getAbsolutePath());
            }
        }
        return null;
    }

    public static Typeface loadTypeface(Context context) {
        // Falls back to the bundled font when no custom font exists or it fails to load.
        Typeface typeface = loadCustomTypeface(context);
        if (typeface == null) {
            typeface = loadDefaultTypeface(context);
        }
        return typeface;
    }
}
