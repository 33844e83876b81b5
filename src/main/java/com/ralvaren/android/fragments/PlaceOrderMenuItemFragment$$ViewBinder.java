/*
 * Wires PlaceOrderMenuItemFragment's view fields and its two button handlers to views found in a
 * source, and returns an Unbinder that undoes that wiring. bind looks up each view by id through
 * the Finder, checks its type with castView and stores it on the fragment. The discard and
 * place-order buttons instead get click listeners that call the fragment's handlers, and those two
 * views are kept only on the binding object. unbind may run once: it nulls the fragment fields,
 * detaches both listeners and then drops the target.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PlaceOrderMenuItemFragment$$ViewBinder<T extends PlaceOrderMenuItemFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is made first so the two button views can be recorded on it as they are
        // found, which is what lets clearFields detach their listeners later.
        ListPlaceOrderBinding<T> placeOrderBinding = createHolder(target);

        // findRequiredView throws when the id is absent from the layout, and the quoted
        // description names the field in that error.
        View view = finder.findRequiredView(source, R.id.total, "field 'totalLabel'");
        finder.castView(view, R.id.total, "field 'totalLabel'");
        target.totalLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.amount, "field 'amountTV'");
        finder.castView(view, R.id.amount, "field 'amountTV'");
        target.amountTV = (TextView) view;
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        finder.castView(view, R.id.background, "field 'background'");
        target.background = (AliceImageView) view;
        view = finder.findRequiredView(source, R.id.input, "field 'specialInfoET'");
        finder.castView(view, R.id.input, "field 'specialInfoET'");
        target.specialInfoET = (EditText) view;
        view = finder.findRequiredView(source, R.id.menu_options, "field 'menuOptions'");
        finder.castView(view, R.id.menu_options, "field 'menuOptions'");
        target.menuOptions = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.list, "field 'itemContainer'");
        finder.castView(view, R.id.list, "field 'itemContainer'");
        target.itemContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.secondDivider, "field 'secondDivider'");
        // secondDivider is declared as a plain View, so no castView type check is needed before
        // assigning it.
        target.secondDivider = view;

        view = finder.findRequiredView(source, R.id.discardCartButton, "method 'onDiscardCartClick'");
        placeOrderBinding.discardButton = view;

        // The debouncing listener drops a second tap that arrives before the first is reset, so a
        // quick double tap calls the handler once; the fragment's canSubmit flag guards the same
        // handlers as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDiscardCartClick();
            }
        });

        view = finder.findRequiredView(source, R.id.placeOrderBtn, "method 'onPlaceOrderClick'");
        placeOrderBinding.placeOrderButton = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlaceOrderClick();
            }
        });

        // The caller keeps this object and calls unbind on it when the fragment's view goes away.
        return placeOrderBinding;
    }

    protected ListPlaceOrderBinding<T> createHolder(T binder) {
        return new ListPlaceOrderBinding<>(binder);
    }

    protected static class ListPlaceOrderBinding<T extends PlaceOrderMenuItemFragment> implements Unbinder {
        View discardButton;
        View placeOrderButton;
        private T target;

        protected ListPlaceOrderBinding(T binder) {
            target = binder;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing fields
            // twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(target);
                this.target = null;
            }
        }

        /**
         * Nulls every field bind set on the fragment, then removes the button listeners so they no
         * longer call into the fragment.
         */
        protected void clearFields(T binder) {
            binder.totalLabel = null;
            binder.amountTV = null;
            binder.background = null;
            binder.specialInfoET = null;
            binder.menuOptions = null;
            binder.itemContainer = null;
            binder.secondDivider = null;
            discardButton.setOnClickListener(null);
            placeOrderButton.setOnClickListener(null);
        }
    }
}
