/*
 * Holds an image's id, url, uuid and name as final fields, filled by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor form a pair that must keep the same field order, and CREATOR is the
 * entry Android uses to rebuild an instance. equals accepts any Image and compares through its
 * getters, and hashCode mixes the same four fields so equal values hash alike.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable Image with value-based equality. Every reference field may be null.
 */
@SuppressWarnings("unused")
final class AutoParcelGson_Image extends Image {

    /**
     * Android looks up this public static field by name to unparcel the class; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<AutoParcelGson_Image> CREATOR =
            new Parcelable.Creator<AutoParcelGson_Image>() {
                @Override
                public AutoParcelGson_Image createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_Image(source);
                }

                @Override
                public AutoParcelGson_Image[] newArray(
                        int size) {
                    return new AutoParcelGson_Image[size];
                }
            };
    /**
     * Passed to readValue so the parcel can resolve the classes of the values it reads back.
     */
    private static final ClassLoader classLoader = AutoParcelGson_Image.class
            .getClassLoader();
    @SerializedName("id")
    private final long id;
    @SerializedName("url")
    private final String url;
    @SerializedName("uuid")
    private final String uuid;
    @SerializedName("name")
    private final String name;

    AutoParcelGson_Image(
            long id,
            String url,
            String uuid,
            String name) {
        this.id = id;
        this.url = url;
        this.uuid = uuid;
        this.name = name;
    }

    private AutoParcelGson_Image(
            Parcel in) {
        // Reads in write order; the id comes back as a Long and is unboxed into the long
        // parameter.
        this(
                (Long) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    String getUuid() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(
            Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Image) {
            Image that = (Image) o;
            // Each field is compared null-safely: two null urls match, but a null and a non-null
            // do not.
            return this.id == that.getId()
                    && (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl()))
                    && (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()))
                    && (this.name == null ? that.getName() == null : this.name.equals(that.getName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into the int hash, and the compound assignment keeps only the low 32
        // bits, so id 0x100000002 gives 1 ^ 0x100000002, which truncates to 3.
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (uuid == null) ? 0 : uuid.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Image{"
                + "getId=" + id
                + ", getUrl=" + url
                + ", getUuid=" + uuid
                + ", getName=" + name
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, url, uuid, name.
        dest.writeValue(this.id);
        dest.writeValue(this.url);
        dest.writeValue(this.uuid);
        dest.writeValue(this.name);
    }
}
