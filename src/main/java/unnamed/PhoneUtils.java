package unnamed;

import android.net.Uri;

/**
 * Reads tel: links.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isPhoneUri(String url) {
        return url != null && url.regionMatches(true, 0, "tel:", 0, 4);
    }

    /** The number of a tel: link, with URL escapes decoded ("tel:%2B31%20123" gives "+31 123"). */
    public static String extractPhoneNumber(String url) {
        return Uri.decode(url.substring(4));
    }
}
