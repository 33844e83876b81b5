/*
 * Binds the multi-choice spinner view to the control's spinner field, on top of the base select
 * binding. It nulls that field on unbind after the base select unbinder has run.
 */
package com.ralvaren.android.form;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.MultiSpinner;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class SelectMultiControl$$ViewBinder<T extends SelectMultiControl> extends BaseSelectControl$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast depends on createUnbinder below returning a SelectMultiControlUnbinder.
        SelectMultiControl$$ViewBinder.SelectMultiControlUnbinder unbinder = (SelectMultiControl$$ViewBinder.SelectMultiControlUnbinder)super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.multi_spinner_control, "field 'spinner'");
        finder.castView(view, R.id.multi_spinner_control, "field 'spinner'");
        target.spinner = (MultiSpinner) view;
        return unbinder;
    }

    /**
     * Overridden so the base bind creates the unbinder subtype that the cast in bind expects.
     */
    @Override protected SelectMultiControl$$ViewBinder.SelectMultiControlUnbinder<T> createUnbinder(T target) {
        return new SelectMultiControl$$ViewBinder.SelectMultiControlUnbinder<>(target);
    }

    protected static class SelectMultiControlUnbinder<T extends SelectMultiControl> extends BaseSelectControl$$ViewBinder.BaseSelectControlUnbinder<T> {
        protected SelectMultiControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            target.spinner = null;
        }
    }
}
