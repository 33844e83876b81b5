/*
 * Edit text that rewrites the IME options handed to the keyboard so its action key becomes Done
 * and Enter is not suppressed; the connection itself is returned unchanged.
 */
package com.ralvaren.android.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ImeEditText extends AliceEditText {

    public ImeEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        final int testImeOptions = editorInfo.imeOptions;
        final int testAction = testImeOptions & EditorInfo.IME_MASK_ACTION;
        // GO|DONE is 6, which overlaps every action from GO (2) to PREVIOUS (7), e.g. SEARCH 3 & 6
        // = 2; only unspecified (0) and none (1) pass unchanged. The XOR clears the old action
        // bits before DONE is set.
        if ((testAction & (EditorInfo.IME_ACTION_GO | EditorInfo.IME_ACTION_DONE)) != 0) {
            editorInfo.imeOptions ^= testAction;
            editorInfo.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return ic;
    }

    public ImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
