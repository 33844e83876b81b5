/*
 * Binds the two spinner containers of a select control to its fields, after the base binder has
 * bound the label, and clears them again on unbind. The base bind gets its unbinder through the
 * overridden createUnbinder, which is why its result can be cast to this binder's unbinder type.
 * unbindControl chains to the base, so the label is cleared before these containers.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class BaseSelectControl$$ViewBinder<T extends BaseSelectControl> extends Control$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BaseSelectControlUnbinder<T> unbinder = (BaseSelectControlUnbinder<T>) super.bind(finder, target, source);

    View view;
    // Both lookups are required, so a layout missing either id fails here at bind time.
    view = finder.findRequiredView(source, R.id.spinnerContainer, "field 'spinnerContainer'");
    finder.castView(view, R.id.spinnerContainer, "field 'spinnerContainer'");
    target.spinnerContainer = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.spinnerArrowContainer, "field 'spinnerArrowContainer'");
    finder.castView(view, R.id.spinnerArrowContainer, "field 'spinnerArrowContainer'");
    target.spinnerArrowContainer = (LinearLayout) view;
    return unbinder;
  }

  @Override
  protected BaseSelectControlUnbinder<T> createUnbinder(T target) {
    return new BaseSelectControlUnbinder<T>(target);
  }

  protected static class BaseSelectControlUnbinder<T extends BaseSelectControl> extends Control$$ViewBinder.ControlUnbinder<T> {
    protected BaseSelectControlUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindControl(final T target) {
      super.unbindControl(target);
      target.spinnerContainer = null;
      target.spinnerArrowContainer = null;
    }
  }
}
