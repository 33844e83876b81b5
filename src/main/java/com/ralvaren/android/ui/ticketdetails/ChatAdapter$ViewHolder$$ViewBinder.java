/*
 * Binds one chat message row. The required date and text views are looked up in the source and
 * stored on the holder. The returned unbinder keeps the holder only until unbind nulls both
 * fields; calling unbind again throws IllegalStateException. The holder is created for both
 * message layouts, so each of them must contain msg_date_time and msg_text or findRequiredView
 * throws.
 */
package com.ralvaren.android.ui.ticketdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, so a missing view throws before any unbinder is returned.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.msg_date_time, "field 'dateTime'");
    finder.castView(view, R.id.msg_date_time, "field 'dateTime'");
    target.dateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_text, "field 'text'");
    finder.castView(view, R.id.msg_text, "field 'text'");
    target.text = (TextView) view;
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends ChatAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Copied to a local so the null check and the clearing see the same reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.dateTime = null;
      target.text = null;
    }
  }
}
