/*
 * Binds the required web view from WebSurfaceFragment's layout to its webView field. No listeners
 * are attached, so the holder's unbind only clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.ralvaren.android.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class WebSurfaceFragment$$ViewBinder<T extends WebSurfaceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WebSurfaceBindings holder = createHolder(target);
    View view;
    // Fails if the layout lacks this id; the string names the field for the error message.
    view = finder.findRequiredView(source, R.id.web_surface_web_view, "field 'webView'");
    finder.castView(view, R.id.web_surface_web_view, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
    return holder;
  }

  protected WebSurfaceBindings<T> createHolder(T target) {
    return new WebSurfaceBindings<>(target);
  }

  protected static class WebSurfaceBindings<T extends WebSurfaceFragment> implements Unbinder {
    private T target;

    protected WebSurfaceBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping target lets the holder let go of the fragment after the first unbind.
      target = null;
    }

    protected void unbindViews(T target) {
      target.webView = null;
    }
  }
}
