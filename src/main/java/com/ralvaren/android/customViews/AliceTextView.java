/*
 * Text view using the cached typeface from TypefaceCache while keeping the layout's textStyle, so
 * bold or italic set in XML still applies on top of that face.
 */
package com.ralvaren.android.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralvaren.android.common.TypefaceCache;

public class AliceTextView extends AppCompatTextView {

    public AliceTextView(Context context) {
        super(context);
        applyTypeface(context, null);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            final String androidStyle = "http://schemas.android.com/apk/res/android";
            // Reads android:textStyle from the raw attributes; the code-only constructor passes
            // null, and a missing attribute also falls back to NORMAL.
            final int style = attrs != null ? attrs.getAttributeIntValue(androidStyle, "textStyle", Typeface.NORMAL) : Typeface.NORMAL;
            Typeface typeface = TypefaceCache.loadTypeface(context);
            setTypeface(typeface, style);
        }
    }

    public AliceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public AliceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }
}
