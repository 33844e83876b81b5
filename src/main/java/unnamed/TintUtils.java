package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints drawables and image views with one colour or a colour state list. Drawables are mutated
 * first, so a shared resource drawable keeps its own colour elsewhere.
 */
public final class TintUtils {

    private TintUtils() {
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void tintImageView(ImageView imageView, int color) {
        tintImageView(imageView, ColorStateList.valueOf(color));
    }

    public static void tintImageView(ImageView imageView, ColorStateList colors) {
        ImageViewCompat.setImageTintList(imageView, colors);
    }
}
