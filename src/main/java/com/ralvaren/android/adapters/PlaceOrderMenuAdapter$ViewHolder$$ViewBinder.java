/*
 * Binds the name, count and image views of an order-summary row holder by resource id, and returns
 * an unbinder that clears them. bind fetches each view through the Finder, calls castView, then
 * assigns a direct cast to the field. The returned unbinder may be used exactly once.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PlaceOrderMenuAdapter$ViewHolder$$ViewBinder<T extends PlaceOrderMenuAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PlaceOrderViewUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.menuItemName, "field 'name'");
        finder.castView(view, R.id.menuItemName, "field 'name'");
        target.name = (TextView) view;
        // The count field is bound to the menuItemInfo view, the same id that other holders use
        // for a description.
        view = finder.findRequiredView(source, R.id.menuItemInfo, "field 'count'");
        finder.castView(view, R.id.menuItemInfo, "field 'count'");
        target.count = (TextView) view;
        view = finder.findRequiredView(source, R.id.menuItemImage, "field 'image'");
        finder.castView(view, R.id.menuItemImage, "field 'image'");
        target.image = (AliceImageView) view;
        return unbinder;
    }

    /**
     * Subclasses can override this to return a different unbinder for the target.
     */
    protected PlaceOrderViewUnbinder<T> createUnbinder(T target) {
        return new PlaceOrderViewUnbinder<>(target);
    }

    protected static class PlaceOrderViewUnbinder<T extends PlaceOrderMenuAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PlaceOrderViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.name = null;
            target.count = null;
            target.image = null;
        }
    }
}
