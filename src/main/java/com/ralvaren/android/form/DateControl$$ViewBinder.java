/*
 * Adds a debounced click handler on the picker button that calls the date control's onPickerClick.
 * This comes on top of the button and label bindings made by the parent binders. The unbinder
 * keeps that view so unbindControl can remove the listener after the parent unbinders have cleared
 * the button and label fields.
 */
package com.ralvaren.android.form;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class DateControl$$ViewBinder<T extends DateControl> extends BasicTimeControl$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    DateControlUnbinder<T> unbinder = (DateControlUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dateTimePickerBtn, "method 'onPickerClick'");
    unbinder.pickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPickerClick();
      }
    });
    return unbinder;
  }

  @Override
  protected DateControlUnbinder<T> createUnbinder(T target) {
    return new DateControlUnbinder<T>(target);
  }

  protected static class DateControlUnbinder<T extends DateControl> extends BasicTimeControl$$ViewBinder.BasicTimeControlUnbinder<T> {
    View pickerView;

    protected DateControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      pickerView.setOnClickListener(null);
    }
  }
}
