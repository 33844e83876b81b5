package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Intents for mail and dial links, and a check that some app can take an intent.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** A SENDTO intent filled from a mailto: link (recipient, subject, body, cc). */
    public static Intent createMailIntent(String mailto) {
        MailTo mailTo = MailTo.parse(mailto);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (mailTo.getTo() != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, mailTo.getTo().split(","));
        }
        if (mailTo.getCc() != null) {
            intent.putExtra(Intent.EXTRA_CC, mailTo.getCc().split(","));
        }
        if (mailTo.getSubject() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        }
        if (mailTo.getBody() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        }
        return intent;
    }

    public static Intent createDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
    }

    /** True when an app can take the intent; otherwise toasts messageRes and gives false. */
    public static boolean ensureResolvable(Context context, Intent intent, int messageRes) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        return false;
    }
}
