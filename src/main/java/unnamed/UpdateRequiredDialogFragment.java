/*
 * Blocks the app with a dialog that can't be cancelled, telling the user to update. Its only
 * button opens this app's store listing in a store app or, when none can open it, as a web page.
 * show() adds the dialog under a fixed tag and skips the add when one is already there.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.production.R;

/**
 * Shown when the server's minimum app version is newer than this build. It can't be dismissed;
 * its button opens the app's store page.
 */
public class UpdateRequiredDialogFragment extends DialogFragment {

    private static final String TAG = "update_required_dialog";

    public UpdateRequiredDialogFragment() {
        // Set in the constructor, so back presses and outside taps can't close it, even after the
        // system recreates the fragment.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.update_required_title)
                .setMessage(R.string.update_required_message)
                .setPositiveButton(R.string.update_required_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                })
                .create();
    }

    private void openStore() {
        // The listing is looked up by this build's package name.
        String packageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void show(BaseActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (!manager.isDestroyed() && manager.findFragmentByTag(TAG) == null) {
            // State loss is allowed, so the dialog is still added after the activity has saved its
            // state.
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }
}
