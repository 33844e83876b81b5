/*
 * Looks up the call icon and phone label inside a FacilityEntryAdapter phone row and stores them
 * on the holder. It returns a PhoneBindingReleaser that clears both fields once. The description
 * strings passed to the Finder name the target field, so a failed lookup or cast reports which
 * field could not be filled.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityEntryAdapter$PhoneViewHolder$$ViewBinder<T extends FacilityEntryAdapter.PhoneViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PhoneBindingReleaser<T> unbinder = createReleaser(target);
    View view;
    view = finder.findRequiredView(source, R.id.call_icon, "field 'callIcon'");
    finder.castView(view, R.id.call_icon, "field 'callIcon'");
    target.callIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneLabel'");
    finder.castView(view, R.id.phone, "field 'phoneLabel'");
    target.phoneLabel = (TextView) view;
    return unbinder;
  }

  protected PhoneBindingReleaser<T> createReleaser(T target) { return new PhoneBindingReleaser<>(target); }

  protected static class PhoneBindingReleaser<T extends FacilityEntryAdapter.PhoneViewHolder> implements Unbinder {
    private T target;

    protected PhoneBindingReleaser(T target) { this.target = target; }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearViews(target);

      this.target = null;
    }

    /**
     * Clears exactly the two fields that bind assigns. A subclass that binds more fields extends
     * this method, while unbind stays final so its single-use check cannot be bypassed.
     */
    protected void clearViews(T target) {
      target.callIcon = null;
      target.phoneLabel = null;
    }
  }
}
