/*
 * A free-text field built on an EditText inside a TextInputLayout, whose typed text is both its
 * raw and its display value. Read-only descriptors disable the input. Multiline descriptors grow
 * it to between four and ten lines, anchored top-start. Any edit clears an error that is being
 * shown.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;
import com.google.android.material.textfield.TextInputLayout;

public class TextControl extends Control {

    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.til)
    TextInputLayout til;

    public TextControl(Context context, FieldDescriptor descriptor) {
        super(context, descriptor);
    }

    @Override
    public String getFormattedValue() {
        return getValue();
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        boolean isEnabled = !descriptor.isReadonly();
        input.setEnabled(isEnabled);
        input.setFocusable(isEnabled);
        if (descriptor.isMultiline()) {
            input.setSingleLine(false);
            input.setMinLines(4);
            input.setMaxLines(10);
            input.setGravity(Gravity.TOP | Gravity.START);
            // Gives the root view a distinct id for multiline fields.
            rootView.setId(R.id.multiTextField);
        }
    }

    @Override
    public void setValue(String value) {
        input.setText(value);
    }

    public void showError(String error) {
        // Passing null both hides the error and turns off the error area.
        til.setErrorEnabled(error != null);
        til.setError(error);
    }

    @Override
    public String getValue() {
        return input.getText().toString();
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged() {
        showError(null);
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_control_text;
    }
}
