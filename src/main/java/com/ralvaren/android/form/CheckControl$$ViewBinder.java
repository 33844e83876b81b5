/*
 * Binds the checkbox view to the check control's input field, after the base binder has bound the
 * optional label, and sets it back to null on unbind. findRequiredView makes a layout without the
 * checkbox id fail at bind time, not later when the value is read or written.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class CheckControl$$ViewBinder<T extends CheckControl> extends Control$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    CheckControlUnbinder<T> unbinder = (CheckControlUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'input'");
    finder.castView(view, R.id.checkbox, "field 'input'");
    target.input = (CheckBox) view;
    return unbinder;
  }

  @Override
  protected CheckControlUnbinder<T> createUnbinder(T target) {
    return new CheckControlUnbinder<T>(target);
  }

  protected static class CheckControlUnbinder<T extends CheckControl> extends Control$$ViewBinder.ControlUnbinder<T> {
    protected CheckControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      target.input = null;
    }
  }
}
