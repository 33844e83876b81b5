// Stand-in for the certificate-transparency library's disk cache holder (AndroidDiskCache in
// com.appmattus.certificatetransparency, not served on Maven Central; named as the app's code names
// it): holds the context the cache would live in.
package unnamed;

import android.content.Context;

public final class ContextHolder {

    final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
