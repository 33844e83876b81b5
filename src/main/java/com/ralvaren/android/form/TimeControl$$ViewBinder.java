/*
 * Adds a debounced click handler to the picker button that opens the time picker through
 * onPickerClick, on top of the base time binding, and removes it again on unbind. The button is
 * not stored as a field on the control; only the unbinder keeps it, so it can clear the listener.
 */
package com.ralvaren.android.form;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TimeControl$$ViewBinder<T extends TimeControl> extends BasicTimeControl$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on createUnbinder below supplying a TimeControlUnbinder.
        TimeControl$$ViewBinder.TimeControlUnbinder unbinder = (TimeControl$$ViewBinder.TimeControlUnbinder)super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.dateTimePickerBtn, "method 'onPickerClick'");
        unbinder.pickerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPickerClick();
            }
        });
        return unbinder;
    }

    /**
     * Overridden so the base bind creates the unbinder subtype that the cast in bind expects.
     */
    @Override protected TimeControl$$ViewBinder.TimeControlUnbinder<T> createUnbinder(T target) {
        return new TimeControl$$ViewBinder.TimeControlUnbinder<>(target);
    }

    protected static class TimeControlUnbinder<T extends TimeControl> extends BasicTimeControl$$ViewBinder.BasicTimeControlUnbinder<T> {
        View pickerButton;

        protected TimeControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            pickerButton.setOnClickListener(null);
        }
    }
}
