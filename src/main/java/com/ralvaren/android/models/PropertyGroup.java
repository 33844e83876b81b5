/*
 * Gson-mapped group of properties with a name, an environment host and an optional logo whose URL
 * is null when absent.
 */
package com.ralvaren.android.models;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class PropertyGroup implements AliceEntity {

    public abstract String getName();

    public abstract String getEnvironmentHost();

    abstract Image logo();

    public String getLogoUrl() {
        return Image.urlIfNonNull(logo());
    }
}
