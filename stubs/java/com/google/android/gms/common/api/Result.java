// Stand-in for Google Play services' com.google.android.gms.common.api.Result (Play services are
// an outside service): what a PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
