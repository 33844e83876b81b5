/*
 * Edit text whose font is replaced by the typeface from TypefaceCache.loadTypeface; every
 * constructor lets the superclass apply its attributes first and then calls applyTypeface, so the
 * cached face overrides any font set in XML.
 */
package com.ralvaren.android.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralvaren.android.common.TypefaceCache;

public class AliceEditText extends AppCompatEditText {


    public AliceEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Skipped in the layout editor preview, so previews never load the cached typeface.
        if (!isInEditMode()) {
            Typeface typeface = TypefaceCache.loadTypeface(context);
            setTypeface(typeface);
        }
    }

    public AliceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public AliceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
