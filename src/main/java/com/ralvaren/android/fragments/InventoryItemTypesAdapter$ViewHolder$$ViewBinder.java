/*
 * Finds the required text view with id itemName in a given source and stores it in an
 * InventoryItemTypesAdapter.ViewHolder's name field. It returns an unbinder that sets that field
 * back to null. The unbinder keeps the holder until its first unbind call and throws on any later
 * call. createUnbinder lets a subclass supply an unbinder that clears more fields.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class InventoryItemTypesAdapter$ViewHolder$$ViewBinder<T extends InventoryItemTypesAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InventoryItemTypesAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with the quoted description if itemName is missing from the source or is not a
        // TextView.
        view = finder.findRequiredView(source, R.id.itemName, "field 'name'");
        finder.castView(view, R.id.itemName, "field 'name'");
        target.name = (TextView) view;
        return unbinder;
    }

    protected InventoryItemTypesAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
        return new InventoryItemTypesAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T>(target);
    }

    protected static class ViewHolderUnbinder<T extends InventoryItemTypesAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind already ran, so a repeat call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.name = null;
        }
    }
}
