/*
 * Binds PartnerLoginFragment's user name and password fields, and routes clicks on
 * R.id.loginButton to onLoginClick. The button is stored only in the Binding, not on the fragment,
 * so the Unbinder can later detach its listener. unbind clears both fields and removes the click
 * listener. A second unbind throws IllegalStateException.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PartnerLoginFragment$$ViewBinder<T extends PartnerLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> binding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userNameET'");
    finder.castView(view, R.id.userName, "field 'userNameET'");
    target.userNameET = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'passwordET'");
    finder.castView(view, R.id.password, "field 'passwordET'");
    target.passwordET = (EditText) view;
    // The label names the click method, so a missing button is reported in terms of the binding
    // that needed it.
    view = finder.findRequiredView(source, R.id.loginButton, "method 'onLoginClick'");
    binding.loginButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginClick();
      }
    });
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends PartnerLoginFragment> implements Unbinder {
    private T target;

    View loginButton;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.userNameET = null;
      target.passwordET = null;

      // Removing the listener keeps the button from holding the fragment after unbind.
      loginButton.setOnClickListener(null);
    }
  }
}
