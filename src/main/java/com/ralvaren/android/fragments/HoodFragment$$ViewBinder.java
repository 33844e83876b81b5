/*
 * Attaches the four views of the hood screen to a HoodFragment and returns an Unbinder that nulls
 * them again. bind looks up each id in source, fails with the quoted field name when one is
 * missing, and assigns the field. unbind may be called once, after which the fragment holds no
 * reference to these views.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HoodFragment$$ViewBinder<T extends HoodFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { HoodFragment$$ViewBinder.HoodUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.hood_icon, "field 'iconView'");
    // castView's result is dropped; it is called only for its type check, before the direct cast.
    finder.castView(view, com.ralvaren.android.production.R.id.hood_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.hood_cycle_icon, "field 'cycleIconView'");
    finder.castView(view, com.ralvaren.android.production.R.id.hood_cycle_icon, "field 'cycleIconView'");
    target.cycleIconView = (ImageView) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.hood_title, "field 'textView'");
    finder.castView(view, com.ralvaren.android.production.R.id.hood_title, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, com.ralvaren.android.production.R.id.main_container, "field 'mainContainer'");
    finder.castView(view, com.ralvaren.android.production.R.id.main_container, "field 'mainContainer'");
    target.mainContainer = (LinearLayout) view;
    return unbinder;
  }

  protected HoodUnbinder<T> createUnbinder(T target) {
    return new HoodUnbinder<>(target);
  }

  protected static class HoodUnbinder<T extends HoodFragment> implements Unbinder {
    private T target;

    protected HoodUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Clears exactly the fields that bind assigned.
      target.iconView = null;
      target.cycleIconView = null;
      target.textView = null;
      target.mainContainer = null;
    }
  }
}
