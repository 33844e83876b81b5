/*
 * Records a guest's request for a service as an immutable value shared over Parcels and filled
 * from JSON by Gson. The request holds a numeric id, a required name and a required list of chosen
 * options. writeToParcel sends the values out, and the Parcel constructor reads them back in the
 * same order and passes them to the main constructor, so its null checks also apply to parceled
 * data.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestServiceRequest extends GuestServiceRequest {
    public static final Parcelable.Creator<AutoParcelGson_GuestServiceRequest> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GuestServiceRequest>() {
                @Override
                public AutoParcelGson_GuestServiceRequest createFromParcel(final Parcel in) {
                    return new AutoParcelGson_GuestServiceRequest(in);
                }

                @Override
                public AutoParcelGson_GuestServiceRequest[] newArray(int size) {
                    return new AutoParcelGson_GuestServiceRequest[size];
                }
            };
    /**
     * Given to readValue so that the option list's elements are loaded through this class's
     * loader.
     */
    private static final ClassLoader CL =
            AutoParcelGson_GuestServiceRequest.class.getClassLoader();
    @SerializedName("serviceId")
    private final long serviceId;
    @SerializedName("serviceName")
    private final String serviceName;
    @SerializedName("guestServiceRequestOptions")
    private final List<GuestServiceRequestOption> guestServiceRequestOptions;

    /**
     * serviceName and the option list are required and throw NullPointerException when null.
     * serviceId may be any long, including 0.
     */
    AutoParcelGson_GuestServiceRequest(long serviceId, String serviceName,
                                       List<GuestServiceRequestOption> guestServiceRequestOptions) {
        this.serviceId = serviceId;
        if (serviceName == null) {
            throw new NullPointerException("Null serviceName");
        }
        this.serviceName = serviceName;
        if (guestServiceRequestOptions == null) {
            throw new NullPointerException("Null guestServiceRequestOptions");
        }
        this.guestServiceRequestOptions = guestServiceRequestOptions;
    }

    /**
     * serviceId is written by writeValue as a Long, so it must be read back and cast as a Long. A
     * cast to Integer here would fail.
     */
    private AutoParcelGson_GuestServiceRequest(final Parcel in) {
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (List<GuestServiceRequestOption>) in.readValue(CL)
        );
    }

    @Override
    public long getServiceId() {
        return serviceId;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public List<GuestServiceRequestOption> getGuestServiceRequestOptions() {
        // Returns the list instance held in the field.
        return guestServiceRequestOptions;
    }

    @Override
    public String toString() {
        return "GuestServiceRequest{"
                + "serviceId=" + serviceId
                + ", serviceName=" + serviceName
                + ", guestServiceRequestOptions=" + guestServiceRequestOptions
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GuestServiceRequest) {
            GuestServiceRequest that = (GuestServiceRequest) o;
            // Any GuestServiceRequest with the same id, name and options compares equal. Under the
            // List contract, the option lists must match element by element in order.
            return this.serviceId == that.getServiceId()
                    && this.serviceName.equals(that.getServiceName())
                    && this.guestServiceRequestOptions.equals(that.getGuestServiceRequestOptions());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id
        // 4294967298 (0x100000002) has high half 1 and low half 2, so it contributes 3.
        h ^= (int) ((serviceId >>> 32) ^ serviceId);
        h *= 1000003;
        h ^= serviceName.hashCode();
        h *= 1000003;
        h ^= guestServiceRequestOptions.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes id, name and options in the order the Parcel constructor reads them.
        dest.writeValue(serviceId);
        dest.writeValue(serviceName);
        dest.writeValue(guestServiceRequestOptions);
    }
}
