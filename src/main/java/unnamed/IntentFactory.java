package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.StartupActivity;

/**
 * Intents the app starts from places that have no activity of their own at hand.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /** This app's page in the system settings, where a denied permission can be granted. */
    public static Intent settingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", RalvaRen.getInstance().getPackageName(), null));
    }

    /** Starts the app over at its launch screen; started from the Application, so in a new task. */
    public static Intent createRestartIntent() {
        return new Intent(RalvaRen.getInstance(), StartupActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
