/*
 * Binds the three views of a FacilityModernAdapter row onto its holder: the facility image, the
 * name and the icon. The image field is typed as AliceImageView, so the view behind
 * R.id.facilityImage must be that class and not just any ImageView. The returned
 * ModernBindingReleaser clears all three fields in one unbind, and any later unbind throws
 * IllegalStateException.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FacilityModernAdapter$ViewHolder$$ViewBinder<T extends FacilityModernAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ModernBindingReleaser<T> unbinder = createReleaser(target);
    View view;
    view = finder.findRequiredView(source, R.id.facilityImage, "field 'facilityImage'");
    finder.castView(view, R.id.facilityImage, "field 'facilityImage'");
    target.facilityImage = (AliceImageView) view;
    view = finder.findRequiredView(source, R.id.facilityName, "field 'facilityName'");
    finder.castView(view, R.id.facilityName, "field 'facilityName'");
    target.facilityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.facilityIcon, "field 'facilityIcon'");
    finder.castView(view, R.id.facilityIcon, "field 'facilityIcon'");
    target.facilityIcon = (ImageView) view;
    return unbinder;
  }

  /**
   * Protected so a subclass can supply a releaser whose clearViews also nulls the fields that
   * subclass binds.
   */
  protected ModernBindingReleaser<T> createReleaser(T target) { return new ModernBindingReleaser<>(target); }

  protected static class ModernBindingReleaser<T extends FacilityModernAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ModernBindingReleaser(T target) { this.target = target; }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearViews(target);

      this.target = null;
    }

    protected void clearViews(T target) {
      target.facilityImage = null;
      target.facilityName = null;
      target.facilityIcon = null;
    }
  }
}
