/*
 * Binds ChatFragment's recycler, message field and send button. Text changes go to
 * onMessageTextChanged, and debounced clicks go to onSendClick. The unbinder keeps the edit view,
 * the exact watcher instance and the send button. Its clearViews can then remove that watcher and
 * click listener before nulling the fields. Each unbinder can unbind only once; a second call
 * throws IllegalStateException.
 */
package com.ralvaren.android.ui.ticketdetails;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view and listener can be recorded on it as it is bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    finder.castView(view, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMsgView' and method 'onMessageTextChanged'");
    finder.castView(view, R.id.edit_message, "field 'editMsgView'");
    target.editMsgView = (EditText) view;
    // Kept so clearViews can remove the watcher from the same view.
    unbinder.editMsgViewRef = view;
    ((TextView) view).addTextChangedListener(unbinder.editMsgWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback forwards; the before and after callbacks do nothing.
        target.onMessageTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onSendClick'");
    // No castView step because the field is a plain View.
    target.sendBtn = view;
    unbinder.sendBtnViewRef = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.onSendClick();
            }
          });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends ChatFragment> implements Unbinder {
    View editMsgViewRef;
    TextWatcher editMsgWatcher;
    View sendBtnViewRef;
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      // The recycler has no listener to remove, so only its field is nulled.
      target.recyclerView = null;
      ((TextView) editMsgViewRef).removeTextChangedListener(editMsgWatcher);
      target.editMsgView = null;
      sendBtnViewRef.setOnClickListener(null);
      target.sendBtn = null;
    }
  }
}
