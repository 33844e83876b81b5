/*
 * Base binder for all form controls: it binds the optional label and returns an unbinder built by
 * createUnbinder. Subclass binders override createUnbinder, so their super.bind call returns their
 * own unbinder type.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class Control$$ViewBinder<T extends Control> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    View view;
    // The label is optional, so a layout without it leaves the field null, which
    // Control.inflateLayout checks.
    view = finder.findOptionalView(source, R.id.label, null);
    finder.castView(view, R.id.label, "field 'label'");
    target.label = (TextView) view;

    return unbinder;
  }

  protected ControlUnbinder<T> createUnbinder(T target) {
    return new ControlUnbinder<T>(target);
  }

  protected static class ControlUnbinder<T extends Control> implements Unbinder {
    private T target;

    protected ControlUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindControl(target);

      this.target = null;
    }

    protected void unbindControl(final T target) {
      target.label = null;
    }
  }
}
