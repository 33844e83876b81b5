/*
 * Attaches the four header views of the facility screen to a FacilityFragment.HeaderViewHolder
 * through Butter Knife's ViewBinder contract, and returns an Unbinder that later nulls those same
 * fields. bind looks each view up by id in source, stores it in the matching holder field, and
 * hands back the unbinder made by createUnbinder. unbind may be called only once.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceExpandableTextView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityFragment$HeaderViewHolder$$ViewBinder<T extends FacilityFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { FacilityFragment$HeaderViewHolder$$ViewBinder.FacilityHeaderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from source.
    // castView is called only for its type check: its result is dropped, and the view is cast
    // directly below.
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.facilityHours, "field 'workingHours'");
    finder.castView(view, com.ralvaren.android.production.R.id.facilityHours, "field 'workingHours'");
    target.workingHours = (TextView) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.dots, "field 'expandButton'");
    finder.castView(view, com.ralvaren.android.production.R.id.dots, "field 'expandButton'");
    target.expandButton = (ImageButton) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.arrow_up, "field 'collapseButton'");
    finder.castView(view, com.ralvaren.android.production.R.id.arrow_up, "field 'collapseButton'");
    target.collapseButton = (ImageButton) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.facilityDescription, "field 'descriptionTextView'");
    finder.castView(view, com.ralvaren.android.production.R.id.facilityDescription, "field 'descriptionTextView'");
    target.descriptionTextView = (AliceExpandableTextView) view;
    return unbinder;
  }

  protected FacilityHeaderUnbinder<T> createUnbinder(T target) {
    return new FacilityHeaderUnbinder<>(target);
  }

  protected static class FacilityHeaderUnbinder<T extends FacilityFragment.HeaderViewHolder> implements Unbinder {
    private T target;

    protected FacilityHeaderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Must null the same four fields that bind assigned; a field added to bind but not here
      // stays referenced after unbind.
      target.workingHours = null;
      target.expandButton = null;
      target.collapseButton = null;
      target.descriptionTextView = null;
    }
  }
}
