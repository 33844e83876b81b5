// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (Play services
// are an outside service): the outcome of an availability check or a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
