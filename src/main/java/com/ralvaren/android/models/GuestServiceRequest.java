/*
 * Parcelable record of a guest's request for a service, holding the service id and name together
 * with the options filled in for it.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GuestServiceRequest implements Parcelable {
    public abstract long getServiceId();

    public abstract String getServiceName();

    public abstract List<GuestServiceRequestOption> getGuestServiceRequestOptions();
}
