/*
 * Binds the text control's input and its surrounding TextInputLayout, and forwards every text
 * change in the input to the control's onTextChanged. The watcher is stored on the unbinder along
 * with the input view. That lets unbind remove exactly that watcher before clearing the fields.
 */
package com.ralvaren.android.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Finder;

public class TextControl$$ViewBinder<T extends TextControl> extends Control$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on createUnbinder below supplying a TextControlUnbinder.
        TextControl$$ViewBinder.TextControlUnbinder unbinder = (TextControl$$ViewBinder.TextControlUnbinder)super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.input, "field 'input' and method 'onTextChanged'");
        finder.castView(view, R.id.input, "field 'input'");
        target.input = (EditText) view;
        unbinder.inputView = view;
        ((TextView) view).addTextChangedListener(unbinder.inputWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
        View tilView = finder.findRequiredView(source, R.id.til, "field 'til'");
        finder.castView(tilView, R.id.til, "field 'til'");
        target.til = (TextInputLayout) tilView;
        return unbinder;
    }

    @Override protected TextControl$$ViewBinder.TextControlUnbinder<T> createUnbinder(T target) {
        return new TextControl$$ViewBinder.TextControlUnbinder<>(target);
    }

    protected static class TextControlUnbinder<T extends TextControl> extends Control$$ViewBinder.ControlUnbinder<T> {
        /**
         * Kept apart from target.input so unbind can still remove the watcher from this view.
         */
        View inputView;
        TextWatcher inputWatcher;

        protected TextControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            ((TextView) inputView).removeTextChangedListener(inputWatcher);
            target.input = null;
            target.til = null;
        }
    }
}
