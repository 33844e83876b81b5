/*
 * A numeric input with minus and plus stepper buttons that change the typed value by one.
 * inflateLayout restricts typing through a number input filter. It then colours the buttons, the
 * stepper border and the divider with the branding text colour, and disables every input when the
 * descriptor is read-only. The text in the input serves as both the raw and the formatted value.
 */
package com.ralvaren.android.form;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.NumberInputFilter;
import com.ralvaren.android.models.forms.FieldDescriptor;
import com.ralvaren.android.production.R;

public class NumberControl extends Control {

    @BindView(R.id.minusBtn)
    Button minus;

    @BindView(R.id.plusBtn)
    Button plus;

    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.stepper)
    LinearLayout buttonsContainer;

    @BindView(R.id.divider)
    View divider;

    public NumberControl(Context context, FieldDescriptor descriptor) {
        super(context, descriptor);
    }

    @Override
    public String getFormattedValue() {
        return getValue();
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        input.setFilters(new InputFilter[] {new NumberInputFilter()});

        AppComponent component = AppComponent.from(context);
        int textColor = component.getBranding().propertyBranding().textColor();

        // The buttons, stepper border and divider all take the branding text colour. The border
        // width is the display density cast to int, so 2.0 gives 2 px and 1.5 gives 1 px. The
        // stepper background must be a GradientDrawable for that cast to work.
        minus.setTextColor(textColor);
        plus.setTextColor(textColor);

        ((GradientDrawable)buttonsContainer.getBackground()).setStroke((int)context.getResources().getDisplayMetrics().density, textColor);

        divider.setBackgroundColor(textColor);

        // Read-only fields keep the value visible but block typing, focus and stepping.
        boolean isEnabled = !descriptor.isReadonly();
        input.setEnabled(isEnabled);
        input.setFocusable(isEnabled);
        plus.setEnabled(isEnabled);
        plus.setFocusable(isEnabled);
        minus.setEnabled(isEnabled);
        minus.setFocusable(isEnabled);
    }

    @Override
    public void setValue(String value) {
        input.setText(value);
    }

    @Override
    public String getValue() {
        return input.getText().toString();
    }

    @OnClick
    public void onMinusClick() {
        String number = input.getText().toString();
        // Empty text has nothing to parse, so either button writes 1.
        if("".equals(number)) {
            input.setText("1");
            return;
        }
        // Minus on "5" gives "4", on "3.46" gives "2.46".
        input.setText(new java.math.BigDecimal(number).subtract(java.math.BigDecimal.ONE).toPlainString());
    }

    @OnClick
    public void onPlusClick() {
        String number = input.getText().toString();
        if("".equals(number)) {
            input.setText("1");
            return;
        }
        // BigDecimal keeps the typed scale and toPlainString avoids exponent form, so 9.50 becomes
        // 10.50, neither rounded nor written in scientific notation.
        input.setText(new java.math.BigDecimal(number).add(java.math.BigDecimal.ONE).toPlainString());
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.form_control_number;
    }
}
