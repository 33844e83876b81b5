/*
 * Attaches the single description view of the facility group header to
 * FacilityGroupFragment.HeaderViewHolder and returns an Unbinder that nulls it again. bind fails,
 * naming field descriptionView, if the facilityDescription id is missing from source. unbind may
 * run once; a second call throws IllegalStateException.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityGroupFragment$HeaderViewHolder$$ViewBinder<T extends FacilityGroupFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { FacilityGroupFragment$HeaderViewHolder$$ViewBinder.FacilityGroupHeaderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.facilityDescription, "field 'descriptionView'");
    // Called only for its type check; the view is then cast directly.
    finder.castView(view, com.ralvaren.android.production.R.id.facilityDescription, "field 'descriptionView'");
    target.descriptionView = (TextView) view;
    return unbinder;
  }

  protected FacilityGroupHeaderUnbinder<T> createUnbinder(T target) {
    return new FacilityGroupHeaderUnbinder<>(target);
  }

  protected static class FacilityGroupHeaderUnbinder<T extends FacilityGroupFragment.HeaderViewHolder> implements Unbinder {
    private T target;

    protected FacilityGroupHeaderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Must clear the same field that bind filled.
      target.descriptionView = null;
    }
  }
}
