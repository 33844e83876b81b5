/*
 * Attaches the info control's web view to its webView field after the base binder has bound the
 * shared fields. It clears that field on unbind, after the base unbinder has run.
 */
package com.ralvaren.android.form;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class InfoControl$$ViewBinder<T extends InfoControl> extends Control$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on the base bind returning the unbinder made by createUnbinder below.
        InfoControl$$ViewBinder.InfoControlUnbinder unbinder = (InfoControl$$ViewBinder.InfoControlUnbinder)super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.infoWebView, "field 'webView'");
        finder.castView(view, R.id.infoWebView, "field 'webView'");
        target.webView = (WebView) view;
        return unbinder;
    }

    /**
     * Overridden so the unbinder returned by the base bind is an InfoControlUnbinder, which the
     * cast in bind needs.
     */
    @Override protected InfoControl$$ViewBinder.InfoControlUnbinder<T> createUnbinder(T target) {
        return new InfoControl$$ViewBinder.InfoControlUnbinder<>(target);
    }

    protected static class InfoControlUnbinder<T extends InfoControl> extends Control$$ViewBinder.ControlUnbinder<T> {
        protected InfoControlUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbindControl(T target) {
            super.unbindControl(target);
            target.webView = null;
        }
    }
}
