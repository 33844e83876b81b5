/*
 * Base AsyncTask for the app's network tasks. It keeps the given context as a BaseActivity, logs
 * each lifecycle step under one tag, and manages dialogs around execution. onPreExecute cancels
 * the task when there is no connection, unless allowOffline is set, and then shows either an
 * offline dialog or the requested progress dialog. onPostExecute dismisses that progress dialog.
 * Subclasses call super.doInBackground only to get the log entry, since it returns null.
 */
package com.ralvaren.android.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvaren.android.activities.BaseActivity;

import unnamed.Logger;
import unnamed.OfflineDialogFragment;
import unnamed.ProgressDialogFragment;

/**
 * Abstract task
 * <p>
 * Provides:
 * <ul>
 * <li>
 * a progress dialog
 * <li>
 * assertions on offline state
 */
public abstract class AbstractAppTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {

    protected final BaseActivity activity;

    private final boolean showProgress;
    private final boolean allowOffline;
    private ProgressDialogFragment progressDialog;

    protected AbstractAppTask(Context context, boolean showProgress) {
        this(context, showProgress, false);
    }

    protected AbstractAppTask(Context context, boolean showProgress, boolean allowOffline) {
        logEvent("constructor");

        // The cast throws ClassCastException for a context that is not a BaseActivity, so these
        // tasks must be created from such an activity.
        this.activity = (BaseActivity) context;
        this.showProgress = showProgress;
        this.allowOffline = allowOffline;
    }

    private void logEvent(String message) {
        Logger.forTag("App-Async-Task").log("%s %s", getClass().getName(), message);
    }

    @Override protected Result doInBackground(Params... params) {
        logEvent("doInBackground");
        return null;
    }

    @Override protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        logEvent("onPostExecute");

        // progressDialog stays null when the task was offline or had no activity, so no dialog is
        // dismissed in those cases.
        if (showProgress && progressDialog != null) {
            progressDialog.dismiss(activity);
        }
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();

        logEvent("onPreExecute");

        // A connected device, or allowOffline set to true, leaves isOffline false.
        boolean isOffline = !ConnectivityReceiver.isConnected() && !allowOffline;

        if (isOffline) {
            // Cancelling here, before the background step begins, means the AsyncTask delivers
            // onCancelled rather than onPostExecute.
            cancel(true);
        }
        // The cancel call comes before this check, so an offline task is cancelled even when there
        // is no activity to show a dialog on.
        if (activity == null) {
            return;
        }

        if (isOffline) {
            new OfflineDialogFragment().show(activity);
        }
        else if (showProgress) {
            progressDialog = ProgressDialogFragment.newInstance();
            progressDialog.show(activity);
        }
    }
}
