/*
 * Connects the alarm screen's layout to its fragment. bind looks up each of eleven views by
 * resource id in the given source, checks its type and stores it in the matching field of the
 * target. It then returns an unbinder that holds the target. Calling unbind on that object later
 * sets the same fields back to null and drops the target, so the fragment stops referring to the
 * views of a destroyed layout.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class AlarmClockFragment$$ViewBinder<T extends AlarmClockFragment> implements ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with an error naming the quoted field when
   * the id is absent from the source. The castView result is discarded, and the assignment uses a
   * plain cast of the same view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AlarmClockUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    finder.castView(view, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
    finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
    target.textViewTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewTime1, "field 'textViewTime1'");
    finder.castView(view, R.id.textViewTime1, "field 'textViewTime1'");
    target.textViewTime1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewTime2, "field 'textViewTime2'");
    finder.castView(view, R.id.textViewTime2, "field 'textViewTime2'");
    target.textViewTime2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewTime3, "field 'textViewTime3'");
    finder.castView(view, R.id.textViewTime3, "field 'textViewTime3'");
    target.textViewTime3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageButtonTime1, "field 'imageButtonTime1'");
    finder.castView(view, R.id.imageButtonTime1, "field 'imageButtonTime1'");
    target.imageButtonTime1 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.imageButtonTime2, "field 'imageButtonTime2'");
    finder.castView(view, R.id.imageButtonTime2, "field 'imageButtonTime2'");
    target.imageButtonTime2 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.imageButtonTime3, "field 'imageButtonTime3'");
    finder.castView(view, R.id.imageButtonTime3, "field 'imageButtonTime3'");
    target.imageButtonTime3 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.imageButtonMelody, "field 'imageButtonMelody'");
    finder.castView(view, R.id.imageButtonMelody, "field 'imageButtonMelody'");
    target.imageButtonMelody = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.spinnerMelody, "field 'spinnerMelody'");
    finder.castView(view, R.id.spinnerMelody, "field 'spinnerMelody'");
    target.spinnerMelody = (Spinner) view;
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass binder can return its own unbinder type.
   */
  protected AlarmClockUnbinder<T> createUnbinder(T target) {
    return new AlarmClockUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind runs; a null target marks the bindings as already
   * cleared.
   */
  protected static class AlarmClockUnbinder<T extends AlarmClockFragment> implements Unbinder {
    private T target;

    protected AlarmClockUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second unbind call arrives here with a null target and throws, so each unbinder releases
      // its bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      // Dropping the reference means this unbinder no longer keeps the fragment reachable, and it
      // arms the check above for any repeat call.
      this.target = null;
    }

    /**
     * Mirrors the field list in bind: a field added there must also be nulled here, or it keeps
     * its old view after unbind.
     */
    protected void clearFields(T target) {
      target.webView = null;
      target.textViewTime = null;
      target.textViewTime1 = null;
      target.textViewTime2 = null;
      target.textViewTime3 = null;
      target.imageButtonTime1 = null;
      target.imageButtonTime2 = null;
      target.imageButtonTime3 = null;
      target.imageButtonMelody = null;
      target.textViewDate = null;
      target.spinnerMelody = null;
    }
  }
}
