// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndexApi (App Indexing is
// an outside service): start and end of a viewed page are accepted while the client is connected
// (or connecting) and recorded nowhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppIndexApi {

    public PendingResult<Status> start(GoogleApiClient client, Action action) {
        return accept(client, action);
    }

    public PendingResult<Status> end(GoogleApiClient client, Action action) {
        return accept(client, action);
    }

    private static PendingResult<Status> accept(GoogleApiClient client, Action action) {
        if (client.isConnected() || client.isConnecting()) {
            return new PendingResult<>(new Status(0, null));
        }
        return new PendingResult<>(new Status(4, "GoogleApiClient is not connected: " + action));
    }
}
