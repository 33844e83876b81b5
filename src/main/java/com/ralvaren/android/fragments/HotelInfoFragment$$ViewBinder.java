/*
 * Looks up the seven views a HotelInfoFragment needs in a given source, assigns them to the
 * fragment's fields, and returns an unbinder that later sets those same fields back to null. bind
 * must run before the fragment reads any of those fields. The returned unbinder holds the fragment
 * until its first unbind call, and any later call throws. createUnbinder is the single place the
 * unbinder is made, so a subclass can return its own unbinder type and extend clearFields.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HotelInfoFragment$$ViewBinder<T extends HotelInfoFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        HotelInfoFragment$$ViewBinder.HotelInfoUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every view here is required: findRequiredView fails with the quoted field description if
        // the id is absent from the source, and castView checks the view's type under the same
        // description before the plain cast assigns it.
        view = finder.findRequiredView(source, R.id.background, "field 'backgroundIV'");
        finder.castView(view, R.id.background, "field 'backgroundIV'");
        target.backgroundIV = (AliceImageView) view;
        view = finder.findRequiredView(source, R.id.hotelDescription, "field 'hotelDescriptionTV'");
        finder.castView(view, R.id.hotelDescription, "field 'hotelDescriptionTV'");
        target.hotelDescriptionTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.address, "field 'addressTV'");
        finder.castView(view, R.id.address, "field 'addressTV'");
        target.addressTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phoneTV'");
        finder.castView(view, R.id.phone, "field 'phoneTV'");
        target.phoneTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.address_button, "field 'addressButtonRL'");
        finder.castView(view, R.id.address_button, "field 'addressButtonRL'");
        target.addressButtonRL = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.phone_button, "field 'phoneButtonRL'");
        finder.castView(view, R.id.phone_button, "field 'phoneButtonRL'");
        target.phoneButtonRL = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.carousel, "field 'carousel'");
        finder.castView(view, R.id.carousel, "field 'carousel'");
        target.carousel = (ViewPager) view;
        return unbinder;
    }

    /**
     * bind takes its unbinder from here, so overriding this method is how a subclass adds more
     * fields to clear.
     */
    protected HotelInfoFragment$$ViewBinder.HotelInfoUnbinder<T> createUnbinder(T target) {
        return new HotelInfoFragment$$ViewBinder.HotelInfoUnbinder<T>(target);
    }

    protected static class HotelInfoUnbinder<T extends HotelInfoFragment> implements Unbinder {
        private T target;

        protected HotelInfoUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks an unbinder that was already used, so a second unbind throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Dropping the reference means a kept unbinder no longer holds on to the fragment.
            target = null;
        }

        /**
         * This clears exactly the seven fields that bind assigns, so both lists must change
         * together.
         */
        protected void clearFields(T target) {
            target.backgroundIV = null;
            target.hotelDescriptionTV = null;
            target.addressTV = null;
            target.phoneTV = null;
            target.addressButtonRL = null;
            target.phoneButtonRL = null;
            target.carousel = null;
        }
    }
}
