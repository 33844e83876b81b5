/*
 * Parcelable, sortable service offered by a facility, with view-only and special-instructions
 * flags, an optional image and the options a guest fills in when requesting it.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Service extends AliceSortableEntity<Service> implements Parcelable {

    public abstract boolean isViewOnly();

    public abstract String getName();

    public abstract String getInformation();

    abstract Image image();

    public String getImageUrl() {
        return Image.urlIfNonNull(image());
    }

    public abstract boolean isHideSpecialInstructions();

    public abstract List<ServiceOption> getServiceOptions();
}
