/*
 * Binds the nine view fields of a menu-item row holder by resource id, and returns an unbinder
 * that later nulls those same fields. bind looks up each view through the Finder, passes it to
 * castView, then assigns it to the target with a direct cast. The returned MenuItemViewUnbinder
 * holds the target until its single allowed unbind call.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MenuItemListAdapter$ViewHolder$$ViewBinder<T extends MenuItemListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and captures the target, so it is ready to
        // return once all nine fields are set.
        MenuItemViewUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.menuItemCounterLabel, "field 'inCart'");
        // The value castView returns is not used. The field on the next line gets a plain cast of
        // the found view instead, and the same pattern repeats for every field below.
        finder.castView(view, R.id.menuItemCounterLabel, "field 'inCart'");
        target.inCart = (TextView) view;
        view = finder.findRequiredView(source, R.id.menuItemImage, "field 'image'");
        finder.castView(view, R.id.menuItemImage, "field 'image'");
        target.image = (AliceImageView) view;
        view = finder.findRequiredView(source, R.id.menuItemName, "field 'name'");
        finder.castView(view, R.id.menuItemName, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.menuItemInfo, "field 'description'");
        finder.castView(view, R.id.menuItemInfo, "field 'description'");
        target.description = (TextView) view;
        view = finder.findRequiredView(source, R.id.menuItemPriceUnder, "field 'priceUnder'");
        finder.castView(view, R.id.menuItemPriceUnder, "field 'priceUnder'");
        target.priceUnder = (TextView) view;
        view = finder.findRequiredView(source, R.id.menuItemPriceRight, "field 'priceRight'");
        finder.castView(view, R.id.menuItemPriceRight, "field 'priceRight'");
        target.priceRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
        finder.castView(view, R.id.itemContent, "field 'itemContent'");
        target.itemContent = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
        finder.castView(view, R.id.plus, "field 'plus'");
        target.plus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cross, "field 'cross'");
        finder.castView(view, R.id.cross, "field 'cross'");
        target.cross = (ImageView) view;
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder of their own, as long as it still clears
     * the target's fields.
     */
    protected MenuItemViewUnbinder<T> createUnbinder(T target) {
        return new MenuItemViewUnbinder<>(target);
    }

    /**
     * clearFields must null exactly the fields that bind assigns. A field added to bind but not
     * here would stay referenced after unbind.
     */
    protected static class MenuItemViewUnbinder<T extends MenuItemListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected MenuItemViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so any second call lands here and throws
            // instead of clearing twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            // Dropping the reference marks this unbinder as used and stops it from keeping the
            // holder reachable.
            this.target = null;
        }

        protected void clearFields(T target) {
            target.inCart = null;
            target.image = null;
            target.name = null;
            target.description = null;
            target.priceUnder = null;
            target.priceRight = null;
            target.itemContent = null;
            target.plus = null;
            target.cross = null;
        }
    }
}
