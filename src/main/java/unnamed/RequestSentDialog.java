package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralvaren.android.production.R;

/**
 * Tells the guest that the access request was sent; OK closes it.
 */
public class RequestSentDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.request_access_sent_title)
                .setMessage(R.string.request_access_sent_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
