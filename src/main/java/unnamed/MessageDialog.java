/*
 * Shows one message, given when the dialog is made, in an alert whose OK button only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralvaren.android.production.R;

/**
 * A dialog that shows one message with an OK button.
 */
public class MessageDialog extends BaseDialogFragment {

    public static MessageDialog newInstance(String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        // The message is kept in the fragment arguments rather than a field, so it is still there
        // when the system recreates the dialog.
        args.putString("ARG_MESSAGE", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString("ARG_MESSAGE"))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
