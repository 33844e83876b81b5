/*
 * Connects five views of a HotelAdapter search-result row to the holder: the image, the name and
 * address text, the item container and the info container. Each id is looked up with
 * findRequiredView and checked with castView before being cast to the field's declared type. The
 * layout must therefore give itemContainer some ViewGroup and infoContainer a LinearLayout. The
 * HotelBindingReleaser it returns nulls all five fields on the first unbind and throws
 * IllegalStateException on any later one.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HotelAdapter$ViewHolder$$ViewBinder<T extends HotelAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups. If any lookup throws, this releaser is never handed out.
    HotelBindingReleaser<T> unbinder = createReleaser(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    finder.castView(view, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hotelNameTV, "field 'hotelName'");
    finder.castView(view, R.id.hotelNameTV, "field 'hotelName'");
    target.hotelName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hotelAddressTV, "field 'hotelAddress'");
    finder.castView(view, R.id.hotelAddressTV, "field 'hotelAddress'");
    target.hotelAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    finder.castView(view, R.id.itemContainer, "field 'itemContainer'");
    target.itemContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
    finder.castView(view, R.id.infoContainer, "field 'infoContainer'");
    target.infoContainer = (LinearLayout) view;
    return unbinder;
  }

  protected HotelBindingReleaser<T> createReleaser(T target) { return new HotelBindingReleaser<>(target); }

  protected static class HotelBindingReleaser<T extends HotelAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HotelBindingReleaser(T target) { this.target = target; }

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
     * Must list every field that bind assigns, so a view added to bind needs a matching null here.
     */
    protected void clearViews(T target) {
      target.image = null;
      target.hotelName = null;
      target.hotelAddress = null;
      target.itemContainer = null;
      target.infoContainer = null;
    }
  }
}
