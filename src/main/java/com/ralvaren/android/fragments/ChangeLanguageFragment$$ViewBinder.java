/*
 * Binds the language screen's list: bind finds the required languages_list view in the source,
 * stores it as the fragment's listView and returns an unbinder that later sets that field to null.
 * A second unbind on the same unbinder throws, because the target is cleared after the first.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChangeLanguageFragment$$ViewBinder<T extends ChangeLanguageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeLanguageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.languages_list, "field 'listView'");
    finder.castView(view, R.id.languages_list, "field 'listView'");
    target.listView = (ListView) view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected ChangeLanguageUnbinder<T> createUnbinder(T target) {
    return new ChangeLanguageUnbinder<T>(target);
  }

  protected static class ChangeLanguageUnbinder<T extends ChangeLanguageFragment> implements Unbinder {
    private T target;

    protected ChangeLanguageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.listView = null;
    }
  }
}
