package com.ralvaren.android.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a decimal number: digits with at most one '.' (for example "12" or
 * "3.46").
 */
public class NumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d*)?") ? null : "";
    }
}
