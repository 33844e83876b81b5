/*
 * Binds the text, icon, message-bubble and message-count views of an apartment-list row holder by
 * resource id, and returns an unbinder that clears them. bind fetches each view through the
 * Finder, calls castView, then assigns a direct cast to the field. The returned unbinder keeps the
 * target until it is unbound once.
 */
package com.ralvaren.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyApartmentAdapter$ViewHolder$$ViewBinder<T extends MyApartmentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MyApartmentViewUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.text, "field 'textView'");
        // The value castView returns is ignored; each field is assigned from the found view with a
        // plain cast.
        finder.castView(view, R.id.text, "field 'textView'");
        target.textView = (TextView) view;
        view = finder.findRequiredView(source, R.id.icon, "field 'iconView'");
        finder.castView(view, R.id.icon, "field 'iconView'");
        target.iconView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.messageBubble, "field 'messageBubble'");
        finder.castView(view, R.id.messageBubble, "field 'messageBubble'");
        target.messageBubble = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.messageCount, "field 'messageCount'");
        finder.castView(view, R.id.messageCount, "field 'messageCount'");
        target.messageCount = (TextView) view;
        return unbinder;
    }

    /**
     * This is an override point: subclasses can return their own unbinder for the same target.
     */
    protected MyApartmentViewUnbinder<T> createUnbinder(T target) {
        return new MyApartmentViewUnbinder<>(target);
    }

    /**
     * clearFields must null the same four fields that bind sets, or unbound holders keep
     * references to views.
     */
    protected static class MyApartmentViewUnbinder<T extends MyApartmentAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected MyApartmentViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding a second time throws, because the first call nulls target.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.textView = null;
            target.iconView = null;
            target.messageBubble = null;
            target.messageCount = null;
        }
    }
}
