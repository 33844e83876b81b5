package com.ralvaren.android.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a quantity field hold only a whole number of at most three digits.
 */
public class QuantityInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d{0,3}") ? null : "";
    }
}
