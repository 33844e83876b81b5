/*
 * Binds PlaceOrderMenuFragment's listView to R.id.list and its background to R.id.background,
 * which is cast to AliceImageView. The Unbinder sets both fields back to null. The list is looked
 * up before the background, so a missing list is reported first. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PlaceOrderMenuFragment$$ViewBinder<T extends PlaceOrderMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> binding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    finder.castView(view, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    finder.castView(view, R.id.background, "field 'background'");
    // The cast succeeds only if the layout's R.id.background view is an AliceImageView.
    target.background = (AliceImageView) view;
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends PlaceOrderMenuFragment> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Only the fragment's references are dropped. The views themselves are not touched.
      target.listView = null;
      target.background = null;
    }
  }
}
