/*
 * Server status value backed by the AutoParcelGson implementation; isMessagingEnabled inverts the
 * package-private disabled flag for public callers.
 */
package com.ralvaren.android.network.api;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class ServerStatus {

    abstract boolean isMessagingDisabled();

    public abstract String getUserName();
    public abstract String getBackendVersion();
    public abstract String getMinAppVersion();
    public abstract boolean isDebug();
    public abstract String getBehaviour();

    public boolean isMessagingEnabled(){
        return !isMessagingDisabled();
    }
}
