/*
 * Shows one WebSurface from the fragment arguments, as a URL or as inline HTML, in a WebView with
 * a tinted refresh menu item. Load progress moves through IDLE, LOADING and FAILED via setState.
 * Each change updates a HoodFragment in the child fragment manager that shows a loading or failure
 * message. Its removal is posted to run 1.5 seconds after the recorded start time, and the
 * WebViewClient hands mail, phone and app links to other apps. The state and the start time are
 * kept across recreation in the saved instance state.
 */
package com.ralvaren.android.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.WebSurface;
import com.ralvaren.android.production.R;

import java.util.Date;

import unnamed.ColorUtils;
import unnamed.TintUtils;
import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.PhoneUtils;

public class WebSurfaceFragment
        extends HotelFragment2 {
    // region State

    private enum LoadState {
        /**
         * IDLE lets the hood be dismissed; LOADING and FAILED keep it shown with the matching
         * message. States are saved by ordinal, so reordering these constants changes how saved
         * states are read back.
         */
        IDLE,
        LOADING,

        FAILED,
    }

    // endregion

    // region Members

    private LoadState state = LoadState.IDLE;
    /**
     * Stamped when LOADING begins and again when a failure is shown; it is the base for the 1.5
     * second delay. Null until the first load, and saved as 0.
     */
    private Date loadStartedAt;
    /**
     * The pending hood dismissal. Non-null means one is already posted; it is cleared when it runs
     * or in onPause.
     */
    private Runnable hoodTimer;

    private int tintColor;

    private WebSurface surface;

    // endregion

    // region Bindings

    @BindView(R.id.web_surface_web_view)
    WebView webView;

    // endregion

    // region Args

    private static Bundle createArguments(WebSurface surface) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_WEB_SURFACE", surface);
        return args;
    }

    // endregion

    // region Hood

    private void reloadPage() {
        // LOADING is set before reload, so the hood is shown for the refresh.
        setState(LoadState.LOADING);

        webView.reload();
    }

    private void scheduleHoodDismissal(final boolean dismissAll) {
        // Only one dismissal is pending at a time. A request made while one is posted is dropped,
        // together with its dismissAll flag.
        if (hoodTimer != null) {
            return;
        }

        hoodTimer = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later state change can schedule a new dismissal.
                hoodTimer = null;

                FragmentManager childFragmentManager =
                        WebSurfaceFragment.this
                                .getChildFragmentManager ();
                HoodFragment fragment =
                        (HoodFragment) childFragmentManager
                                .findFragmentByTag (
                                        "HOOD_FRAGMENT_TAG");

                // Checked when the timer fires. If a new load began meanwhile, the hood stays; if
                // the hood is already gone, nothing happens.
                if (state != LoadState.LOADING
                        && fragment != null) {
                    childFragmentManager
                            .popBackStack ();

                    // After a failure, two back-stack entries of the child manager are popped
                    // instead of one.
                    if (dismissAll) {
                        childFragmentManager
                                .popBackStack ();
                    }
                }
            }
        };
        // The delay is the time left until 1500 ms after loadStartedAt. A load that started 400 ms
        // ago gives 1100 ms; once 1500 ms have passed, the delay is zero or negative and there is
        // no further wait.
        webView.postDelayed(hoodTimer, loadStartedAt.getTime() + 1500 - new Date().getTime());
    }

    private void setState(LoadState state) {
        // Repeating the current state does nothing, so a second LOADING keeps the first start
        // time.
        if (this.state == state) {
            return;
        }

        if (state == LoadState.LOADING) {
            loadStartedAt = new Date();
        }

        this.state = state;
        Logger.debug("WebSurface state: %s", state);

        updateHoodFragment();
    }

    private void showHoodFragment(Fragment
                                          fragment) {
        FragmentTransaction ft =
                getChildFragmentManager ()
                        .beginTransaction ();
        ft.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        // The tag is how updateHoodFragment and the dismissal timer find the hood again.
        ft.add(
                R.id.content,
                fragment,
                "HOOD_FRAGMENT_TAG");
        // Added to the back stack so popBackStack removes it. commitAllowingStateLoss avoids the
        // exception a plain commit throws after the state has been saved.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void updateHoodFragment() {
        // Skipped while not resumed. onResume calls this again, so the hood catches up with any
        // change made in the meantime.
        if (!isResumed()) {
            return;
        }

        FragmentManager childFragmentManager =
                getChildFragmentManager ();
        HoodFragment fragment =
                (HoodFragment) childFragmentManager
                        .findFragmentByTag (
                                "HOOD_FRAGMENT_TAG");

        if (state == LoadState.LOADING
                || state == LoadState.FAILED) {
            if (fragment == null) {
                fragment =
                        HoodFragment
                                .newInstance ();
            }

            String name =
                    getSurface ()
                            .getName ();

            // A surface without a name falls back to a default string inside the message.
            if (name == null) {
                name = getString(
                        R.string
                                .web_surface_default_name);
            }

            String message;
            int icon;

            boolean failed = false;

            if (state
                    == LoadState.LOADING) {
                message =
                        getString(
                                R.string
                                        .web_surface_loading_fmt,
                                name);
                icon =
                        R.drawable.globe_icon;
            } else {
                message =
                        getString(
                                R.string
                                        .web_surface_loading_failed_fmt,
                                name);
                icon =
                        R.drawable.failure_icon;
                failed = true;
            }

            fragment
                    .setState(failed,
                            message,
                            icon);

            // Adding only when not already added keeps a second hood from stacking on each state
            // change.
            if (!fragment
                    .isAdded()) {
                showHoodFragment(
                        fragment);
            }

            if (state
                    == LoadState.FAILED) {
                // Restarting the clock keeps the failure message up for 1.5 seconds before both
                // pops.
                loadStartedAt = new Date();

                scheduleHoodDismissal(
                        true);
            }
        } else if (state
                == LoadState.IDLE
                && fragment != null) {
            // The load finished while a hood is shown, so a single pop is scheduled at the 1.5
            // second mark.
            scheduleHoodDismissal(false);
        }
    }

    public static WebSurfaceFragment newInstance(WebSurface
                                                         surface) {
        WebSurfaceFragment
                fragment =
                new WebSurfaceFragment();
        fragment.setArguments(
                createArguments(surface));
        return fragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getSurface().getName();
    }

    public WebSurface getSurface() {
        // Read once from the arguments and cached. A missing surface throws IllegalStateException
        // here instead of failing later.
        if (surface == null) {
            surface = getArguments().getParcelable("ARG_WEB_SURFACE");
            if (surface == null) {
                throw new IllegalStateException("web surface should not be null in arguments");
            }
        }

        return surface;
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Tint for the refresh icon, taken from the branding's navigation bar colour for the
        // hotel's colour.
        tintColor =
                AppComponent
                        .from(
                                getContext ())
                        .getBranding ()
                        .propertyBranding ()
                        .navigationBarTintColor(
                                ColorUtils
                                        .colorOf(
                                                Hotel
                                                        .from(
                                                                getContext ())));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_webview, menu);

        MenuItem menuRefresh = menu.findItem(R.id.action_refresh);
        menuRefresh.setIcon(TintUtils
                .tintDrawable(menuRefresh.getIcon(), tintColor));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_refresh) {
            return super.onOptionsItemSelected(item);
        }

        reloadPage();

        return true;
    }

    @Override
    public void onPause() {
        // Pauses the WebView and drops any pending dismissal; onResume re-evaluates the hood and
        // schedules again if needed.
        webView.onPause();

        if (hoodTimer != null) {
            webView.removeCallbacks(hoodTimer);
            hoodTimer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        webView.onResume();
        updateHoodFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 0 stands for no start time and is mapped back to null on restore.
        outState.putLong("STATE_DATE",
                loadStartedAt != null ? loadStartedAt.getTime() : 0);
        outState.putInt("STATE_STATE", state.ordinal());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment loads the page again. A URL wins over
        // HTML, and only URL loads enter LOADING; with neither, the view is left as it is.
        if (getSurface().getUrl() != null) {
            setState(LoadState.LOADING);
            webView.loadUrl(getSurface().getUrl());
        } else if (getSurface().getHtml() != null) {
            // With a null base URL the page is treated as about:blank, so relative links do not
            // resolve.
            webView.loadDataWithBaseURL(null,
                    getSurface().getHtml(),
                    "text/html",
                    "utf-8",
                    null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(webView.getContext().getDir("webview_db", Context.MODE_PRIVATE).getPath());
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any page finish ends loading and lets the hood dismissal be scheduled.
                setState(LoadState.IDLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The WebView cannot open these links itself. Mail and phone links go to a
                // matching app when one resolves, and the early return means no failure is shown.
                if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
                    if (MailTo.isMailTo(failingUrl)) {
                        Intent intent = IntentUtils.createMailIntent(failingUrl);
                        if (IntentUtils.ensureResolvable(getActivity(), intent, R.string.error_no_email_applications)) {
                            startActivity(intent);
                            return;
                        }
                    }

                    if (PhoneUtils.isPhoneUri(failingUrl)) {
                        Intent intent = IntentUtils.createDialIntent(PhoneUtils.extractPhoneNumber(failingUrl));
                        if (IntentUtils.ensureResolvable(getActivity(), intent, R.string.error_no_phone_applications)) {
                            startActivity(intent);
                            return;
                        }
                    }
                }

                // Any other error, or a mail or phone link with no app to take it, shows the
                // failure message.
                setState(LoadState.FAILED);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Following a link counts as idle before the URL is examined.
                setState(LoadState.IDLE);

                if (!url.startsWith("http")) {
                    String[] components = url.split("=");
                    if (components.length == 2) {
                        String packageName = components[1];
                        Intent intent =
                                getActivity()
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(packageName);

                        if (intent != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anf) {
                                Logger.debug(anf.getLocalizedMessage());
                            }
                        } else {
                            Uri uri = Uri.parse(url);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anf) {
                                Logger.debug(anf.getLocalizedMessage());
                            }
                        }

                        // Returning true stops the WebView from loading the link itself; every
                        // other URL gets the default handling.
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        long date = savedInstanceState.getLong("STATE_DATE");
        loadStartedAt = date == 0 ? null : new Date(date);

        int stateOrdinal = savedInstanceState.getInt("STATE_STATE");
        // The ordinal indexes LoadState.values(), matching what onSaveInstanceState wrote.
        state = LoadState.values()[stateOrdinal];
    }

    // endregion

    // region Lifecycle helpers

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_surface;
    }

    // endregion
}
