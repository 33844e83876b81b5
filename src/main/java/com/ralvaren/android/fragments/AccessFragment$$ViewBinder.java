/*
 * Looks up the fragment's two labels and three buttons in the source view tree, stores them in the
 * target's fields, and attaches click listeners that call the target's login, logout and
 * leave-property handlers. bind returns a Bindings object that keeps the three clickable views.
 * Calling unbind on that object removes those listeners and nulls every bound field, and a second
 * call throws. createBinder is the overridable point that chooses which Bindings instance bind
 * fills and returns.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class AccessFragment$$ViewBinder<T extends AccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AccessFragment$$ViewBinder.Bindings<T> viewBinding = createBinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure; castView's result is dropped, and the field is set by a plain cast on the next
    // lines.
    view = finder.findRequiredView(source, R.id.access_label, "field 'accessLabel'");
    finder.castView(view, R.id.access_label, "field 'accessLabel'");
    target.accessLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginButton' and method 'onLoginClick'");
    finder.castView(view, R.id.loginBtn, "field 'loginButton'");
    target.loginButton = (Button) view;
    // The button is also kept on the Bindings object so clearFields can detach its listener after
    // the target's field is nulled.
    viewBinding.loginView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.logoutBtn, "field 'logoutButton' and method 'onLogoutClick'");
    finder.castView(view, R.id.logoutBtn, "field 'logoutButton'");
    target.logoutButton = (Button) view;
    viewBinding.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.leavePropertyBtn, "field 'leavePropertyButton' and method 'onLeavePropertyClick'");
    finder.castView(view, R.id.leavePropertyBtn, "field 'leavePropertyButton'");
    target.leavePropertyButton = (Button) view;
    viewBinding.leavePropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeavePropertyClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.leave_hotel_label, "field 'leaveHotelLabel'");
    finder.castView(view, R.id.leave_hotel_label, "field 'leaveHotelLabel'");
    target.leaveHotelLabel = (TextView) view;
    return viewBinding;
  }

  protected AccessFragment$$ViewBinder.Bindings<T> createBinder(T target) {
    return new AccessFragment$$ViewBinder.Bindings<T>(target);
  }

  /**
   * Holds the target until unbind; a null target marks these bindings as already cleared.
   */
  protected static class Bindings<T extends AccessFragment> implements Unbinder {
    private T target;

    View loginView;

    View logoutView;

    View leavePropertyView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The null check makes a second unbind throw instead of clearing again; clearFields runs
      // before the target reference is dropped, so it still has the fragment to null out.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");    clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.accessLabel = null;
      loginView.setOnClickListener(null);
      target.loginButton = null;
      logoutView.setOnClickListener(null);
      target.logoutButton = null;
      leavePropertyView.setOnClickListener(null);
      target.leavePropertyButton = null;
      target.leaveHotelLabel = null;
    }
  }
}
