package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.production.R;

/**
 * Tells the user that a task was not started because the device is offline.
 */
public class OfflineDialogFragment extends DialogFragment {

    private static final String TAG = "offline_dialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.offline_dialog_title)
                .setMessage(R.string.offline_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show(BaseActivity activity) {
        // One offline notice at a time, however many tasks were cancelled together.
        FragmentManager manager = activity.getSupportFragmentManager();
        if (!manager.isDestroyed() && manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }
}
