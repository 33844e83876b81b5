package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.BaseActivity;

/**
 * Shows a string resource as a long toast; without an activity it uses the application context.
 */
public final class MessageToaster {

    private final int messageResId;

    private MessageToaster(int messageResId) {
        this.messageResId = messageResId;
    }

    public static MessageToaster make(int messageResId) {
        return new MessageToaster(messageResId);
    }

    public void show(BaseActivity activity) {
        Context context = activity != null ? activity : RalvaRen.getInstance();
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }
}
