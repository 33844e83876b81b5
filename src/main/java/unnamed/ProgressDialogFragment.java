package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvaren.android.activities.BaseActivity;

/**
 * A spinner that can't be dismissed by the user, shown while a task runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = "progress_dialog";

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(requireContext());
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext()).setView(progressBar).create();
    }

    public void show(BaseActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (!manager.isDestroyed()) {
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }

    /**
     * The manager is set as soon as show() adds the fragment, even before the dialog appears; a
     * screen that is gone already took the dialog with it.
     */
    public void dismiss(BaseActivity activity) {
        FragmentManager manager = getFragmentManager();
        if (manager != null && !manager.isDestroyed()) {
            dismissAllowingStateLoss();
        }
    }
}
