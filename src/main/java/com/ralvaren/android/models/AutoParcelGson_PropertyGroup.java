/*
 * Holds a property group's id, required name, optional logo and optional environment host, filled
 * by Gson from the annotated keys. It has no Parcel support. It gives value equality: equals and
 * hashCode cover the same four fields and treat a null logo or host as matching only another null.
 */
package com.ralvaren.android.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_PropertyGroup extends PropertyGroup {
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("logo")
    private final Image logo;
    @SerializedName("environmentHost")
    private final String environmentHost;

    /**
     * Only name is checked. logo and environmentHost may be null.
     */
    AutoParcelGson_PropertyGroup(
            long id,
            String name,
            Image logo,
            String environmentHost) {
        this.id = id;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.logo = logo;
        this.environmentHost = environmentHost;
    }

    @Override
    public boolean equals(
            Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PropertyGroup) {
            PropertyGroup that = (PropertyGroup) o;
            // Compares against any PropertyGroup through its accessors. Logo equality depends on
            // Image.equals.
            return this.id == that.getId()
                    && this.name.equals(that.getName())
                    && (this.logo == null ? that.logo() == null
                    : this.logo.equals(that.logo()))
                    && (this.environmentHost == null
                    ? that.getEnvironmentHost() == null
                    : this.environmentHost.equals(that.getEnvironmentHost()));
        }
        return false;
    }

    @Override
    public String getEnvironmentHost() {
        return environmentHost;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Uses the same 1000003 mixing as equality needs. For example, id 5 folds to 0 ^ 5 = 5,
        // and a null logo or host contributes 0, so equal groups always produce equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (logo == null) ? 0 : logo.hashCode();
        h *= 1000003;
        h ^= (environmentHost == null) ? 0 : environmentHost.hashCode();
        return h;
    }

    @Override
    Image logo() {
        return logo;
    }

    @Override
    public String toString() {
        return "PropertyGroup{"
                + "getId=" + id
                + ", getName=" + name
                + ", logo=" + logo
                + ", getEnvironmentHost=" + environmentHost
                + "}";
    }

}
