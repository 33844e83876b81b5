/*
 * Looks up the sticky-header list and the background image in a given source, assigns them to a
 * MenuFragment's listView and background fields, and returns an unbinder that sets both back to
 * null. Each lookup fails with the quoted field description if the view is missing or has another
 * type. The unbinder releases the fragment on its first unbind and throws if it is called again.
 * createUnbinder is the hook for a subclass to supply its own unbinder.
 */
package com.ralvaren.android.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        MenuFragment$$ViewBinder.MenuFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        finder.castView(view, R.id.list, "field 'listView'");
        target.listView = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        finder.castView(view, R.id.background, "field 'background'");
        target.background = (AliceImageView) view;
        return unbinder;
    }

    protected MenuFragment$$ViewBinder.MenuFragmentUnbinder<T> createUnbinder(T target) {
        return new MenuFragment$$ViewBinder.MenuFragmentUnbinder<T>(target);
    }

    protected static class MenuFragmentUnbinder<T extends MenuFragment> implements Unbinder {
        private T target;

        protected MenuFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks an unbinder that already ran, so a second unbind throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * This clears the same two fields that bind assigns.
         */
        protected void clearFields(T target) {
            target.listView = null;
            target.background = null;
        }
    }
}
