/*
 * Wires RequestAccessFragment to its layout. bind looks up each required view through the Finder,
 * casts it and stores it in the fragment's field, then attaches click or text listeners that call
 * the fragment's handler methods. It returns a Bindings object that keeps every view given a
 * listener, plus the text watcher, so that unbind can later detach those listeners and null the
 * fragment's fields. bind must run after the view exists and before the fragment touches its
 * views, and each Bindings can be unbound only once.
 */
package com.ralvaren.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class RequestAccessFragment$$ViewBinder<T extends RequestAccessFragment> implements ViewBinder<T> {
  /**
   * Creates the bindings holder for the given target.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Bindings<T> bindings = createBindings(target);
    View view;
    // The description string names the field and handler in the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.email_button, "field 'emailButton' and method 'onEmailClick'");
    finder.castView(view, R.id.email_button, "field 'emailButton'");
    target.emailButton = (Button) view;
    bindings.emailButtonView = view;
    // Clicks go through a debouncing listener, so a tap arriving while an earlier one is still
    // being handled is dropped rather than calling onEmailClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_button, "field 'phoneButton' and method 'onPhoneClick'");
    finder.castView(view, R.id.phone_button, "field 'phoneButton'");
    target.phoneButton = (Button) view;
    bindings.phoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.request_access_parameter_input, "field 'parameterInput' and method 'onTextDidChange'");
    finder.castView(view, R.id.request_access_parameter_input, "field 'parameterInput'");
    target.parameterInput = (EditText) view;
    bindings.parameterInputView = view;
    TextWatcher parameterInputWatcher;
    // Only afterTextChanged forwards to the fragment and the other two callbacks are empty, so
    // onTextDidChange runs once per edit, after the text has changed.
    parameterInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextDidChange();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

    };
    ((TextView) view).addTextChangedListener(parameterInputWatcher);
    // The watcher instance is kept so unbindFields can remove this exact object; a new watcher
    // would not match the registered one.
    bindings.parameterInputWatcher = parameterInputWatcher;
    view = finder.findRequiredView(source, R.id.request_access_button, "field 'requestAccessButton' and method 'onRequestAccessClick'");
    finder.castView(view, R.id.request_access_button, "field 'requestAccessButton'");
    target.requestAccessButton = (Button) view;
    bindings.requestAccessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestAccessClick();
      }
    });
    // errorMessage and infoLabel get no listener, so Bindings keeps no reference to them and
    // unbind only nulls the fields.
    view = finder.findRequiredView(source, R.id.errorMessage, "field 'errorMessage'");
    finder.castView(view, R.id.errorMessage, "field 'errorMessage'");
    target.errorMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.infoLabel, "field 'infoLabel'");
    finder.castView(view, R.id.infoLabel, "field 'infoLabel'");
    target.infoLabel = (TextView) view;
    return bindings;
  }

  /**
   * Holds the target and the views that carry listeners; target also serves as the cleared flag
   * and is null once unbind has run.
   */
  protected static class Bindings<T extends RequestAccessFragment> implements Unbinder {
    private T target;

    View emailButtonView;

    View phoneButtonView;

    View parameterInputView;

    TextWatcher parameterInputWatcher;

    View requestAccessButtonView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching the views again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(target);
      this.target = null;
    }

    /**
     * Listeners are detached from the views themselves as well as nulling the fields, so the views
     * stop calling back into the fragment after unbinding.
     */
    protected void unbindFields(T target) {
      this.emailButtonView.setOnClickListener(null);
      target.emailButton = null;
      this.phoneButtonView.setOnClickListener(null);
      target.phoneButton = null;
      ((TextView) this.parameterInputView).removeTextChangedListener(this.parameterInputWatcher);
      target.parameterInput = null;
      this.requestAccessButtonView.setOnClickListener(null);
      target.requestAccessButton = null;
      target.errorMessage = null;
      target.infoLabel = null;

    }
  }
}
