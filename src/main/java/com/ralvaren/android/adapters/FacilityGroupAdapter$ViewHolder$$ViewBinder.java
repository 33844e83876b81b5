/*
 * Fills the facilityName and facilityInfo TextViews of a FacilityGroupAdapter holder from its row
 * view. It returns a GroupBindingReleaser that clears them. Each required lookup is followed by a
 * castView check with the same id and field description, and only then is the field assigned.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityGroupAdapter$ViewHolder$$ViewBinder<T extends FacilityGroupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GroupBindingReleaser<T> unbinder = createReleaser(target);
    View view;
    view = finder.findRequiredView(source, R.id.facilityName, "field 'facilityName'");
    finder.castView(view, R.id.facilityName, "field 'facilityName'");
    target.facilityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.facilityInfo, "field 'facilityInfo'");
    finder.castView(view, R.id.facilityInfo, "field 'facilityInfo'");
    target.facilityInfo = (TextView) view;
    return unbinder;
  }

  protected GroupBindingReleaser<T> createReleaser(T target) { return new GroupBindingReleaser<>(target); }

  protected static class GroupBindingReleaser<T extends FacilityGroupAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GroupBindingReleaser(T target) { this.target = target; }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Fields are cleared while target is still held. Nulling target first would leave nothing to
      // clear, and a second unbind could no longer be detected.
      clearViews(target);

      this.target = null;
    }

    protected void clearViews(T target) {
      target.facilityName = null;
      target.facilityInfo = null;
    }
  }
}
