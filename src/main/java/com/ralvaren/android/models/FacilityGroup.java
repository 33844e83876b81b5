/*
 * Parcelable, sortable category that facilities belong to, with a name, information text and an
 * optional icon whose URL is null when absent.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class FacilityGroup extends AliceSortableEntity<FacilityGroup> implements Parcelable {

    static FacilityGroup create(int categoryId, String name, String description, Image icon, Integer sortOrder) {
        // The generated constructor takes sortOrder right after the id, so the arguments are
        // passed in a different order than this method's parameters.
        return new AutoParcelGson_FacilityGroup(categoryId, sortOrder, name, description, icon);
    }

    public abstract String getName();

    public abstract String getInformation();

    abstract Image icon();

    public String getIconUrl() {
        return Image.urlIfNonNull(icon());
    }
}
