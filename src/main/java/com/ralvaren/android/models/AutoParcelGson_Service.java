/*
 * Holds a service with its name, description, image, view-only and hide-special-instructions flags
 * and its ServiceOption list, filled by Gson or moved through a Parcel. CREATOR hands the Parcel
 * to the private constructor. That constructor reads eight values in writeToParcel order and
 * passes them to the package constructor, so name and serviceOptions are checked on that path as
 * well. The accessors return stored fields unchanged.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_Service extends Service {

    /**
     * Android reads this field by name. newArray yields null slots, and createFromParcel builds
     * one Service per call.
     */
    public static final Parcelable.Creator<AutoParcelGson_Service> CREATOR =
            new Parcelable.Creator<AutoParcelGson_Service>() {
                @Override
                public AutoParcelGson_Service createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_Service(source);
                }

                @Override
                public AutoParcelGson_Service[] newArray(
                        int size) {
                    return new AutoParcelGson_Service[size];
                }
            };
    /**
     * Lets readValue resolve Image and ServiceOption classes while unparcelling.
     */
    private static final ClassLoader classLoader = AutoParcelGson_Service.class
            .getClassLoader();
    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("information")
    private final String information;
    @SerializedName("image")
    private final Image image;
    @SerializedName("viewOnly")
    private final boolean viewOnly;
    @SerializedName("hideSpecialInstructions")
    private final boolean hideSpecialInstructions;
    @SerializedName("serviceOptions")
    private final List<ServiceOption> serviceOptions;

    /**
     * name and serviceOptions must be non-null, and each throws a NullPointerException otherwise.
     * An empty option list is allowed. The list is stored by reference without copying.
     */
    AutoParcelGson_Service(
            long id,
            Integer sortIndex,
            String name,
            String information,
            Image image,
            boolean viewOnly,
            boolean hideSpecialInstructions,
            List<ServiceOption> serviceOptions) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.information = information;
        this.image = image;
        this.viewOnly = viewOnly;
        this.hideSpecialInstructions = hideSpecialInstructions;
        if (serviceOptions == null) {
            throw new NullPointerException("Null getServiceOptions");
        }
        this.serviceOptions = serviceOptions;
    }

    private AutoParcelGson_Service(
            Parcel in) {
        // id and both flags arrive as Long and Boolean and are unboxed into primitives. sortIndex
        // stays an Integer and may be null.
        this(
                (Long) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (Image) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (List<ServiceOption>) in.readValue(classLoader)
        );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getInformation() {
        return information;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<ServiceOption> getServiceOptions() {
        return serviceOptions;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    Image image() {
        return image;
    }

    @Override
    public boolean isHideSpecialInstructions() {
        return hideSpecialInstructions;
    }

    @Override
    public boolean isViewOnly() {
        return viewOnly;
    }

    @Override
    public String toString() {
        return "Service{"
                + "getId=" + id
                + ", getSortIndex=" + sortIndex
                + ", getName=" + name
                + ", getInformation=" + information
                + ", image=" + image
                + ", isViewOnly=" + viewOnly
                + ", isHideSpecialInstructions=" + hideSpecialInstructions
                + ", getServiceOptions=" + serviceOptions
                + "}";
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must stay identical to the Parcel constructor's reads: id, sortIndex, name,
     * information, image, viewOnly, hideSpecialInstructions, serviceOptions. Image and each
     * ServiceOption must themselves be values that writeValue can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.sortIndex);
        dest.writeValue(this.name);
        dest.writeValue(this.information);
        dest.writeValue(this.image);
        dest.writeValue(this.viewOnly);
        dest.writeValue(this.hideSpecialInstructions);
        dest.writeValue(this.serviceOptions);
    }
}
