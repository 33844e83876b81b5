/*
 * Connects SignInFragment to its layout: bind finds each required view by id, stores it in the
 * fragment's matching field, and hooks click listeners and text watchers to the fragment's handler
 * methods. The views that carry a listener, and the two watchers, are also kept in a
 * FragmentBindings object, which bind returns as the Unbinder. Calling unbind on that object
 * detaches those listeners and nulls every field bind set, so one unbind goes with each bind.
 */
package com.ralvaren.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generic over T so a subclass of SignInFragment is bound by the same code; it writes T's
 * package-visible fields directly, which works because the binder is in the same package.
 */
public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ViewBinder<T> {
    /**
     * Each required view is looked up with a description string that names the field, and the
     * handler where there is one; findRequiredView uses that string when the id is absent from
     * source.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        // Created before any lookup so each listener-carrying view and watcher can be stored as
        // soon as it is hooked up; the protected createBindings lets a subclass return its own
        // FragmentBindings.
        final FragmentBindings<T> bindings = this.createBindings(target);

        View view;

        view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");

        finder.castView(view, R.id.buttons_container, "field 'buttonsContainer'");

        target.buttonsContainer = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.preArrivalButton, "field 'preArrivalButton' and method 'onPreArrivalClick'");

        finder.castView(view, R.id.preArrivalButton, "field 'preArrivalButton'");

        target.preArrivalButton = (Button) view;

        // Kept so unbind can clear the click listener on this same view after
        // target.preArrivalButton has been nulled.
        bindings.preArrivalView = view;

        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run,
        // so a quick double tap calls onPreArrivalClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onPreArrivalClick();
            }
        });

        view = finder.findRequiredView(source, R.id.currentGuestButton, "field 'currentGuestButton' and method 'onCurrentGuestClick'");

        finder.castView(view, R.id.currentGuestButton, "field 'currentGuestButton'");

        target.currentGuestButton = (Button) view;

        bindings.currentGuestView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onCurrentGuestClick();
            }
        });

        view = finder.findRequiredView(source, R.id.first_login_parameter, "field 'firstLoginParameterInput' and method 'onTextDidChange'");

        finder.castView(view, R.id.first_login_parameter, "field 'firstLoginParameterInput'");

        target.firstLoginParameterInput = (EditText) view;

        // The watcher object itself is stored below, so that unbind can hand the same instance to
        // removeTextChangedListener.
        bindings.firstParameterView = view;

        ((TextView) view).addTextChangedListener(bindings.firstParameterWatcher = new TextWatcher() {
            // Only afterTextChanged acts. Both inputs call onTextDidChange, which hides the error
            // message as soon as the user edits either field.
            @Override
            public void afterTextChanged(Editable s) {
                target.onTextDidChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        view = finder.findRequiredView(source, R.id.second_login_parameter, "field 'secondLoginParameterInput' and method 'onTextDidChange'");

        finder.castView(view, R.id.second_login_parameter, "field 'secondLoginParameterInput'");

        target.secondLoginParameterInput = (EditText) view;

        bindings.secondParameterView = view;

        ((TextView) view).addTextChangedListener(bindings.secondParameterWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                target.onTextDidChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // errorMessage, termsOfUse and requestAccessInfo get no listener, so only their fields are
        // set and FragmentBindings keeps no reference to them.
        view = finder.findRequiredView(source, R.id.errorMessage, "field 'errorMessage'");

        finder.castView(view, R.id.errorMessage, "field 'errorMessage'");

        target.errorMessage = (TextView) view;

        view = finder.findRequiredView(source, R.id.terms_of_use, "field 'termsOfUse'");

        finder.castView(view, R.id.terms_of_use, "field 'termsOfUse'");

        target.termsOfUse = (TextView) view;

        view = finder.findRequiredView(source, R.id.loginBtn, "field 'signInButton' and method 'onLogInClick'");

        finder.castView(view, R.id.loginBtn, "field 'signInButton'");

        target.signInButton = (Button) view;

        bindings.signInView = view;

        // Routes taps on the sign-in button to onLogInClick, which validates both inputs before
        // starting the sign-in task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onLogInClick();
            }
        });

        view = finder.findRequiredView(source, R.id.request_access_info, "field 'requestAccessInfo'");

        finder.castView(view, R.id.request_access_info, "field 'requestAccessInfo'");

        target.requestAccessInfo = (TextView) view;

        view = finder.findRequiredView(source, R.id.request_access_button, "field 'requestAccessButton' and method 'onRequestAccessClick'");

        finder.castView(view, R.id.request_access_button, "field 'requestAccessButton'");

        target.requestAccessButton = (Button) view;

        bindings.requestAccessView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onRequestAccessClick();
            }
        });

        // The returned object is the only handle that can undo these bindings.
        return bindings;
    }

    protected FragmentBindings<T> createBindings(final T target) {
        return new FragmentBindings<>(target);
    }

    /**
     * Holds the target and the listener-bearing views and watchers from bind until unbind.
     */
    protected static class FragmentBindings<T extends SignInFragment> implements Unbinder {
        View preArrivalView;
        View currentGuestView;
        View firstParameterView;
        View secondParameterView;
        TextWatcher firstParameterWatcher;
        TextWatcher secondParameterWatcher;
        View signInView;
        View requestAccessView;
        /**
         * Non-null while bound; unbind sets it to null, which also marks these bindings as spent.
         */
        private T target;

        protected FragmentBindings(final T target) {
            this.target = target;
        }

        /**
         * A second call finds target null and throws IllegalStateException, so each bind result
         * can be unbound once; the fields are cleared before the target reference is dropped.
         */
        @Override
        public final void unbind() {
            final T target = this.target;

            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            this.unbindViews(target);

            this.target = null;
        }

        /**
         * Follows bind's order: each field is nulled, and each stored view has its click listener
         * removed or its matching watcher detached, so the old views stop calling into the
         * fragment.
         */
        protected void unbindViews(final T target) {
            target.buttonsContainer = null;

            this.preArrivalView.setOnClickListener(null);
            target.preArrivalButton = null;

            this.currentGuestView.setOnClickListener(null);
            target.currentGuestButton = null;

            ((TextView) this.firstParameterView).removeTextChangedListener(this.firstParameterWatcher);
            target.firstLoginParameterInput = null;

            ((TextView) this.secondParameterView).removeTextChangedListener(this.secondParameterWatcher);
            target.secondLoginParameterInput = null;
            target.errorMessage = null;
            target.termsOfUse = null;

            this.signInView.setOnClickListener(null);
            target.signInButton = null;

            target.requestAccessInfo = null;

            this.requestAccessView.setOnClickListener(null);
            target.requestAccessButton = null;
        }
    }
}
