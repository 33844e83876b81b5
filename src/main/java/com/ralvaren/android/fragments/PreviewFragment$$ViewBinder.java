/*
 * Binds PreviewFragment's image, name, info and field-container views by id, with no click
 * handlers, and returns an Unbinder that nulls those four fields. bind must complete before the
 * fragment fills the views, and unbind may be called only once per binding.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PreviewFragment$$ViewBinder<T extends PreviewFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder only remembers the target so unbind can clear its fields; nothing else is
        // stored on it.
        ListPreviewBinding<T> previewBinding = createHolder(target);
        // Each lookup throws if the id is missing, with the description naming the fragment field,
        // and castView checks the view's type before it is assigned.
        View view = finder.findRequiredView(source, R.id.image, "field 'itemImage'");
        finder.castView(view, R.id.image, "field 'itemImage'");
        target.itemImage = (AliceImageView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'itemName'");
        finder.castView(view, R.id.name, "field 'itemName'");
        target.itemName = (TextView) view;
        view = finder.findRequiredView(source, R.id.info, "field 'itemInfo'");
        finder.castView(view, R.id.info, "field 'itemInfo'");
        target.itemInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.controls, "field 'itemFields'");
        finder.castView(view, R.id.controls, "field 'itemFields'");
        target.itemFields = (LinearLayout) view;
        // The returned binding is what the caller later unbinds.
        return previewBinding;
    }

    protected ListPreviewBinding<T> createHolder(T fragment) {
        return new ListPreviewBinding<>(fragment);
    }

    protected static class ListPreviewBinding<T extends PreviewFragment> implements Unbinder {
        private T target;

        protected ListPreviewBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind sees the target already cleared and throws rather than clearing
            // twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            this.target = null;
        }

        /**
         * Sets all four fields that bind assigned back to null.
         */
        protected void clearFields(T target) {
            target.itemImage = null;
            target.itemName = null;
            target.itemInfo = null;
            target.itemFields = null;
        }
    }
}
