/*
 * Binds the picker button shared by date and date-time controls on top of the base label binding,
 * and clears it on unbind after the base clears the label. Subclass binders extend this one, so
 * their super.bind call sets the button before they attach click handlers to the same view.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class BasicTimeControl$$ViewBinder<T extends BasicTimeControl> extends Control$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BasicTimeControlUnbinder<T> unbinder = (BasicTimeControlUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dateTimePickerBtn, "field 'button'");
    finder.castView(view, R.id.dateTimePickerBtn, "field 'button'");
    target.button = (Button) view;
    return unbinder;
  }

  @Override
  protected BasicTimeControlUnbinder<T> createUnbinder(T target) {
    return new BasicTimeControlUnbinder<T>(target);
  }

  protected static class BasicTimeControlUnbinder<T extends BasicTimeControl> extends Control$$ViewBinder.ControlUnbinder<T> {
    protected BasicTimeControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      target.button = null;
    }
  }
}
