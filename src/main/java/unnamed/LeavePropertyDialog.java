/*
 * Builds a confirmation dialog for leaving the current hotel. Cancel just dismisses it. OK runs
 * LeaveHotelTask on the shared thread pool rather than the default serial executor, and when the
 * task finishes it starts StartupActivity and finishes the hosting activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralvaren.android.activities.StartupActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.LeaveHotelTask;
import com.ralvaren.android.production.R;

/**
 * Dialog to notify the user that he's going to leave the current active hotel
 */
public class LeavePropertyDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The activity is held in a final local so that the click listener and the task callback
        // can still use it after this method returns.
        final FragmentActivity activity = getActivity();

        // The guest authorization flag is read once, when the dialog is built, so the message does
        // not change if authorization changes while it is open.
        int messageId = AppSettings.getInstance().isGuestAuthorized() ? R.string.leave_property_message_logged : R.string.leave_property_message;

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.leave_property_title)
                .setMessage(messageId)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new LeaveHotelTask(activity) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);

                                // Startup is relaunched whatever the Boolean result is, so this
                                // screen is left even when leaving fails.
                                final Intent intent = new Intent(activity, StartupActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                })
                .create();
    }
}
