/*
 * Binds the single itemName TextView of a FacilityEntryAdapter item holder and returns a releaser
 * that sets it back to null. Call bind before reading the field. The returned Unbinder is the only
 * handle for clearing it.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityEntryAdapter$ItemViewHolder$$ViewBinder<T extends FacilityEntryAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The releaser is created before any lookup. A subclass that overrides createReleaser
    // therefore controls what unbind later clears. If a lookup throws, the releaser is never
    // returned.
    ItemBindingReleaser<T> unbinder = createReleaser(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    finder.castView(view, R.id.itemName, "field 'itemName'");
    target.itemName = (TextView) view;
    return unbinder;
  }

  protected ItemBindingReleaser<T> createReleaser(T target) { return new ItemBindingReleaser<>(target); }

  protected static class ItemBindingReleaser<T extends FacilityEntryAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected ItemBindingReleaser(T target) { this.target = target; }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call ends up here, because the first call nulls target.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearViews(target);

      this.target = null;
    }

    protected void clearViews(T target) {
      target.itemName = null;
    }
  }
}
