/*
 * Binds the single-choice spinner view to the control's spinner field, on top of the base select
 * binding. It nulls that field on unbind after the base select unbinder has run.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class SelectOneControl$$ViewBinder<T extends SelectOneControl> extends BaseSelectControl$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast depends on createUnbinder below returning a SelectOneControlUnbinder.
        SelectOneControl$$ViewBinder.SelectOneControlUnbinder unbinder = (SelectOneControl$$ViewBinder.SelectOneControlUnbinder)super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        finder.castView(view, R.id.spinner, "field 'spinner'");
        target.spinner = (Spinner) view;
        return unbinder;
    }

    /**
     * Overridden so the base bind creates the unbinder subtype that the cast in bind expects.
     */
    @Override protected SelectOneControl$$ViewBinder.SelectOneControlUnbinder<T> createUnbinder(T target) {
        return new SelectOneControl$$ViewBinder.SelectOneControlUnbinder<>(target);
    }

    protected static class SelectOneControlUnbinder<T extends SelectOneControl> extends BaseSelectControl$$ViewBinder.BaseSelectControlUnbinder<T> {
        protected SelectOneControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            target.spinner = null;
        }
    }
}
