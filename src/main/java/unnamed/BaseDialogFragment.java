package unnamed;

import androidx.fragment.app.DialogFragment;

import com.ralvaren.android.activities.BaseActivity;

/**
 * The app's dialog base: a support DialogFragment that its callers show on a BaseActivity.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Shows this dialog on the activity's fragment manager, tagged with the dialog's class name.
     */
    public void show(BaseActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getName());
    }
}
