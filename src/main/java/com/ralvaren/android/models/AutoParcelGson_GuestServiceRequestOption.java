/*
 * Holds one option chosen in a service request as an immutable value passed through Parcels and
 * mapped from JSON by Gson. The option has optional display text, a required ServiceOption and a
 * required list of attached images. The images are read through the package-private attachmentsRaw
 * method. writeToParcel and the Parcel constructor handle the three values in one fixed order, and
 * equals and hashCode guard only displayValue against null, matching the constructor's checks.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestServiceRequestOption extends GuestServiceRequestOption {
    public static final Parcelable.Creator<AutoParcelGson_GuestServiceRequestOption> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GuestServiceRequestOption>() {
                @Override
                public AutoParcelGson_GuestServiceRequestOption createFromParcel(final Parcel in) {
                    return new AutoParcelGson_GuestServiceRequestOption(in);
                }

                @Override
                public AutoParcelGson_GuestServiceRequestOption[] newArray(int size) {
                    return new AutoParcelGson_GuestServiceRequestOption[size];
                }
            };
    private static final ClassLoader CL =
            AutoParcelGson_GuestServiceRequestOption.class.getClassLoader();
    @SerializedName("displayValue")
    private final String displayValue;
    @SerializedName("serviceOption")
    private final ServiceOption serviceOption;
    /**
     * The JSON key is "attachments", although the field and its accessor are named attachmentsRaw.
     */
    @SerializedName("attachments")
    private final List<Image> attachmentsRaw;

    /**
     * displayValue may be null. serviceOption and attachmentsRaw throw NullPointerException when
     * null, so an option with no images must be given an empty list.
     */
    AutoParcelGson_GuestServiceRequestOption(String displayValue,
                                             ServiceOption serviceOption,
                                             List<Image> attachmentsRaw) {
        this.displayValue = displayValue;
        if (serviceOption == null) {
            throw new NullPointerException("Null getServiceOption");
        }
        this.serviceOption = serviceOption;
        if (attachmentsRaw == null) {
            throw new NullPointerException("Null attachmentsRaw");
        }
        this.attachmentsRaw = attachmentsRaw;
    }

    /**
     * Reads displayValue, serviceOption and attachments in the order writeToParcel writes them,
     * then applies the same checks as the main constructor.
     */
    private AutoParcelGson_GuestServiceRequestOption(final Parcel in) {
        this(
                (String) in.readValue(CL),
                (ServiceOption) in.readValue(CL),
                (List<Image>) in.readValue(CL)
        );
    }

    @Override
    public String getDisplayValue() {
        return displayValue;
    }

    @Override
    public ServiceOption getServiceOption() {
        return serviceOption;
    }

    @Override
    List<Image> attachmentsRaw() {
        return attachmentsRaw;
    }

    @Override
    public String toString() {
        // The labels use getter-style names for the first two fields, so log output differs from
        // the field names.
        return "GuestServiceRequestOption{"
                + "getDisplayValue=" + displayValue
                + ", getServiceOption=" + serviceOption
                + ", attachmentsRaw=" + attachmentsRaw
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GuestServiceRequestOption) {
            GuestServiceRequestOption that = (GuestServiceRequestOption) o;
            // displayValue gets a null guard because it is the one optional field. The other two
            // are known to be non-null after construction.
            return (this.displayValue == null ? that.getDisplayValue() == null : this.displayValue.equals(that.getDisplayValue()))
                    && this.serviceOption.equals(that.getServiceOption())
                    && this.attachmentsRaw.equals(that.attachmentsRaw());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // A null displayValue contributes 0, which is consistent with equals treating two null
        // values as equal.
        h ^= (displayValue == null) ? 0 : displayValue.hashCode();
        h *= 1000003;
        h ^= serviceOption.hashCode();
        h *= 1000003;
        h ^= attachmentsRaw.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(displayValue);
        dest.writeValue(serviceOption);
        dest.writeValue(attachmentsRaw);
    }
}
