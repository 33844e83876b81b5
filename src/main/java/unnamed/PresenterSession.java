package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress shown while a form is being sent: attach shows it over the activity, detach
 * dismisses it.
 */
public class PresenterSession {
    private ProgressDialog dialog;

    public static PresenterSession create() {
        return new PresenterSession();
    }

    public void attach(Activity activity) {
        if (dialog == null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void detach(Activity activity) {
        if (dialog != null) {
            if (dialog.isShowing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
