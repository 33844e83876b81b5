/*
 * Attaches the background image and the list view of HotelEntityListFragment to its fields and
 * returns an Unbinder that nulls them again. bind fails, naming the field, when either id is
 * missing from source. unbind may be called once and throws IllegalStateException on a second
 * call.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HotelEntityListFragment$$ViewBinder<T extends HotelEntityListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { HotelEntityListFragment$$ViewBinder.HotelEntityListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.background, "field 'background'");
    // castView only checks the type; its result is unused, and the view is cast directly.
    finder.castView(view, com.ralvaren.android.production.R.id.background, "field 'background'");
    target.background = (AliceImageView) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.list, "field 'listView'");
    finder.castView(view, com.ralvaren.android.production.R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    return unbinder;
  }

  protected HotelEntityListUnbinder<T> createUnbinder(T target) {
    return new HotelEntityListUnbinder<>(target);
  }

  protected static class HotelEntityListUnbinder<T extends HotelEntityListFragment> implements Unbinder {
    private T target;

    protected HotelEntityListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Nulls the same two fields that bind set.
      target.background = null;
      target.listView = null;
    }
  }
}
