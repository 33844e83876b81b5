/*
 * Attaches a debounced click handler to the shared picker button that calls the date-time
 * control's onPickerClick, after the parent binders have bound the button and label. The unbinder
 * keeps the clicked view. Once the parent unbinders have nulled the button and label fields, it
 * removes the listener, so the view no longer references the control.
 */
package com.ralvaren.android.form;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class DateTimeControl$$ViewBinder<T extends DateTimeControl> extends BasicTimeControl$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    DateTimeControlUnbinder<T> unbinder = (DateTimeControlUnbinder<T>) super.bind(finder, target, source);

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
  protected DateTimeControlUnbinder<T> createUnbinder(T target) {
    return new DateTimeControlUnbinder<T>(target);
  }

  protected static class DateTimeControlUnbinder<T extends DateTimeControl> extends BasicTimeControl$$ViewBinder.BasicTimeControlUnbinder<T> {
    View pickerView;

    protected DateTimeControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      pickerView.setOnClickListener(null);
    }
  }
}
