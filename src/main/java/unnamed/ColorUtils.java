package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.ralvaren.android.models.HotelBase;

/**
 * Colour helpers for branding values, which the backend sends as "#rrggbb" or "#aarrggbb" text.
 */
public final class ColorUtils {

    /**
     * Used for a hotel with no colour, or with one that does not parse.
     */
    private static final int DEFAULT_HOTEL_COLOR = 0xff2c3547;

    /**
     * Share of the brightness kept by {@link #darker(int)} (the pressed state of buttons).
     */
    private static final float DARKER_FACTOR = 0.8f;

    private ColorUtils() {
    }

    /**
     * Makes a colour text parseable by Color.parseColor: trims it, adds a missing '#', and expands
     * the short forms "#rgb" and "#argb" to "#rrggbb" and "#aarrggbb". Other text is returned
     * trimmed, so parseColor reports it.
     */
    public static String normalize(String color) {
        if (color == null) {
            return null;
        }
        String hex = color.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.length() == 3 || hex.length() == 4) {
            StringBuilder expanded = new StringBuilder(hex.length() * 2);
            for (int i = 0; i < hex.length(); i++) {
                expanded.append(hex.charAt(i)).append(hex.charAt(i));
            }
            hex = expanded.toString();
        }
        return "#" + hex;
    }

    /**
     * The hotel's main colour from its "color" value.
     */
    public static int colorOf(HotelBase hotel) {
        String color = hotel.colorInternal();
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_HOTEL_COLOR;
        }
        try {
            return Color.parseColor(normalize(color));
        } catch (IllegalArgumentException e) {
            Logger.warn(e, "Bad hotel color '%s'", color);
            return DEFAULT_HOTEL_COLOR;
        }
    }

    /**
     * The same hue with its brightness lowered; alpha is kept.
     */
    public static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKER_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The colour seen when overlay is drawn over base (source-over compositing).
     */
    public static int blend(int base, int overlay) {
        return androidx.core.graphics.ColorUtils.compositeColors(overlay, base);
    }

    /**
     * The colour with its alpha replaced (0-255).
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
