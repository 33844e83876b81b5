/*
 * Declares one injection method for each of the three sign-in screen classes.
 * SignInFragment.onInit calls injectSignInFragment through the activity's sign-in component.
 */
package com.ralvaren.android.ui.auth;

public interface AuthInjector {
    void injectRequestAccessFragment(final RequestAccessFragment fragment);

    void injectSignInFragment(final SignInFragment fragment);

    void injectSignInActivity(final SignInActivity activity);
}
