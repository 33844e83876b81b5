/*
 * Binds StartupActivity's container and label views after the base binder has done its part. bind
 * returns a holder whose clearFields sets those fields back to null when unbinding. bind casts the
 * base binder's result to StartupViewHolder, so that result must be of the type createUnbinder
 * builds.
 */
package com.ralvaren.android.activities;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceTextView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class StartupActivity$$ViewBinder<T extends StartupActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    StartupViewHolder holder = (StartupViewHolder) super.bind(finder, target, source);
    View view;
    // The description string names the field in the error the Finder raises when the required view
    // is missing.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'container'");
    finder.castView(view, R.id.fragment_container, "field 'container'");
    target.container = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.startupLabel, "field 'startupLabel'");
    finder.castView(view, R.id.startupLabel, "field 'startupLabel'");
    target.startupLabel = (AliceTextView) view;
    return holder;
  }

  @Override
  protected StartupViewHolder<T> createUnbinder(T target) {
    return new StartupViewHolder<T>(target);
  }

  protected static class StartupViewHolder<T extends StartupActivity> extends BindingHolder<T> {
    protected StartupViewHolder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      // The base class's fields are cleared first, then this class's two.
      super.clearFields(target);
      target.container = null;
      target.startupLabel = null;
    }
  }
}
