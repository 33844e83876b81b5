/*
 * Wires the number control's views to its fields: the text input, the stepper container, the minus
 * and plus buttons, and the divider, each of which must exist in the layout. Both buttons get
 * debounced click handlers that call onMinusClick and onPlusClick on the control. The unbinder
 * keeps the two button views so it can remove those handlers while clearing the fields, after the
 * base unbinder has run.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class NumberControl$$ViewBinder<T extends NumberControl> extends Control$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast works because createUnbinder below supplies a NumberControlUnbinder.
        NumberControl$$ViewBinder.NumberControlUnbinder unbinder = (NumberControl$$ViewBinder.NumberControlUnbinder)super.bind(finder, target, source);
        View inputView = finder.findRequiredView(source, R.id.input, "field 'input'");
        finder.castView(inputView, R.id.input, "field 'input'");
        target.input = (EditText) inputView;
        View stepperView = finder.findRequiredView(source, R.id.stepper, "field 'buttonsContainer'");
        finder.castView(stepperView, R.id.stepper, "field 'buttonsContainer'");
        target.buttonsContainer = (LinearLayout) stepperView;
        View minusView = finder.findRequiredView(source, R.id.minusBtn, "field 'minus' and method 'onMinusClick'");
        finder.castView(minusView, R.id.minusBtn, "field 'minus'");
        target.minus = (Button) minusView;
        // Stored on the unbinder so unbind can reach this view and remove its click listener,
        // separately from the target's fields.
        unbinder.minusButton = minusView;
        // Clicks go through DebouncingOnClickListener and call onMinusClick on the target.
        minusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMinusClick();
            }
        });
        View plusView = finder.findRequiredView(source, R.id.plusBtn, "field 'plus' and method 'onPlusClick'");
        finder.castView(plusView, R.id.plusBtn, "field 'plus'");
        target.plus = (Button) plusView;
        unbinder.plusButton = plusView;
        plusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlusClick();
            }
        });
        // Bound only as a field; NumberControl.inflateLayout gives it its colour.
        target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        return unbinder;
    }

    @Override protected NumberControl$$ViewBinder.NumberControlUnbinder<T> createUnbinder(T target) {
        return new NumberControl$$ViewBinder.NumberControlUnbinder<>(target);
    }

    protected static class NumberControlUnbinder<T extends NumberControl> extends Control$$ViewBinder.ControlUnbinder<T> {
        View minusButton;
        View plusButton;

        protected NumberControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            target.input = null;
            target.buttonsContainer = null;
            // Removing the listeners drops the handlers' references to the control.
            minusButton.setOnClickListener(null);
            target.minus = null;
            plusButton.setOnClickListener(null);
            target.plus = null;
            target.divider = null;
        }
    }
}
