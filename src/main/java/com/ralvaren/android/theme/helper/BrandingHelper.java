/*
 * Static helpers that apply branding colors to views. applyBackground() shows a property's overlay
 * at once, and when the overlay lets the image through, it loads the image and runs
 * PropertyBranding.processBackground() on it. The button helpers build color state lists, either
 * with a darker pressed state or a single color. Each then picks a different way to apply the list
 * on Lollipop and later than on older devices.
 */
package com.ralvaren.android.theme.helper;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.ralvaren.android.theme.PropertyBranding;

import unnamed.ColorUtils;
import unnamed.TintUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import androidx.core.view.ViewCompat;

public final class BrandingHelper {
    private BrandingHelper() {
        throw new AssertionError("No instances.");
    }

    public static void applyBackground(ImageView backgroundView, String url, PropertyBranding branding) {
        Drawable overlay = branding.backgroundOverlay();

        // The overlay is set first so the view shows the branded colors before, or without, any
        // image load.
        backgroundView.setImageDrawable(overlay);
        // With an opaque dim color no image is requested at all, since the overlay would hide it
        // anyway.
        if (branding.isTransparentBackgroundOverlay()) {
            ImageLoader.getInstance().load(url, backgroundView, overlay, new ImageLoader.Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    try {
                        return branding.processBackground(source);
                    } catch (OutOfMemoryError error) {
                        Logger.error(error, error.getMessage());
                    }
                    return source;
                }
            });
        }
    }

    public static void themeActionButton(Button button, int mainColor) {
        // State sets are matched in order and the empty set matches every state, so the pressed
        // entry must come first or it would never apply.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        ColorUtils.darker(mainColor),
                        mainColor
                }
        );

        // The button's background must be a GradientDrawable; any other background throws
        // ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setColor(colorStateList);
        } else {
            // GradientDrawable.setColor(ColorStateList) exists only from API 21, so older devices
            // get one flat color and pressed buttons do not darken.
            drawable.setColor(mainColor);
        }
    }

    public static void themeActionButtonWoBorder(Button button, int mainColor) {
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{}
				},
				new int[]{
						ColorUtils.darker(mainColor),
						mainColor
				}
		);

		// We set backgroundTintList explicitly next
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later the button must be an AppCompatButton, or this cast fails.
			AppCompatButton appCompatButton = (AppCompatButton) button;
			appCompatButton.setSupportBackgroundTintList(colorStateList);
		} else {
			ViewCompat.setBackgroundTintList(button, colorStateList);
		}
	}

	public static void themeButton(Button button, int mainColor) {
        // A single-color list, so unlike the action-button helpers there is no darker pressed
        // shade.
        ColorStateList colorStateList = ColorStateList.valueOf(mainColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			button.setBackground(TintUtils.tintDrawable(button.getBackground(), colorStateList));
        } else {
            ViewCompat.setBackgroundTintList(button, colorStateList);
        }
    }
}
