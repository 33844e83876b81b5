/*
 * Binds the start and end date buttons of a range control and wires each to its own debounced
 * click handler, which opens the matching picker. Both are required views, so a layout missing
 * either id fails at bind time. The unbinder keeps both views so that unbind can detach the
 * listeners and null the button fields after the base has cleared the label.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class DateRangeControl$$ViewBinder<T extends DateRangeControl> extends Control$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    DateRangeControlUnbinder<T> unbinder = (DateRangeControlUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.start_date, "field 'startDatePicker' and method 'onStartPickerClick'");
    finder.castView(view, R.id.start_date, "field 'startDatePicker'");
    target.startDatePicker = (Button) view;
    unbinder.startClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartPickerClick();
      }
    });

    view = finder.findRequiredView(source, R.id.end_date, "field 'endDatePicker' and method 'onEndPickerClick'");
    finder.castView(view, R.id.end_date, "field 'endDatePicker'");
    target.endDatePicker = (Button) view;
    unbinder.endClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEndPickerClick();
      }
    });
    return unbinder;
  }

  @Override
  protected DateRangeControlUnbinder<T> createUnbinder(T target) {
    return new DateRangeControlUnbinder<T>(target);
  }

  protected static class DateRangeControlUnbinder<T extends DateRangeControl> extends Control$$ViewBinder.ControlUnbinder<T> {
    View startClickView;

    View endClickView;

    protected DateRangeControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      startClickView.setOnClickListener(null);
      target.startDatePicker = null;

      endClickView.setOnClickListener(null);
      target.endDatePicker = null;
    }
  }
}
