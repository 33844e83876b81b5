/*
 * Connects a MenuItemFragment to its layout by storing the view with id form_view_pager, after
 * Finder's presence and type checks, in the fragment's viewPager field. The returned
 * FragmentUnbinder nulls that field on its single unbind.
 */
package com.ralvaren.android.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class MenuItemFragment$$ViewBinder<T extends MenuItemFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_view_pager, "field 'viewPager'");
    finder.castView(view, R.id.form_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends MenuItemFragment> implements Unbinder {
	private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.viewPager = null;
    }
  }
}
