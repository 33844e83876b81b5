/*
 * Immutable hotel listing record whose fields Gson matches to the JSON keys named on them, and
 * which travels between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor form a pair: each of the twenty-one values goes out through writeValue and comes
 * back through readValue in the same order, and CREATOR is the entry point Android uses to rebuild
 * an instance. Every unparcelled instance passes through the main constructor, so a null name
 * fails there rather than later in callers of getName.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The HotelBase subset of a hotel, as listed by the property search. getName is required; equality
 * and hashing come from AliceSortableEntity (id and class only).
 */
final class AutoParcelGson_HotelPreview extends HotelPreview {
    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * arrays when unparcelling several.
     */
    public static final Parcelable.Creator<AutoParcelGson_HotelPreview> CREATOR = new Parcelable.Creator<AutoParcelGson_HotelPreview>() {
        @Override
        public AutoParcelGson_HotelPreview createFromParcel(Parcel in) {
            return new AutoParcelGson_HotelPreview(in);
        }

        @Override
        public AutoParcelGson_HotelPreview[] newArray(int size) {
            return new AutoParcelGson_HotelPreview[size];
        }
    };
    /**
     * readValue uses this loader to load the classes of parcelled objects such as backgroundImage.
     */
    private static final ClassLoader CL = AutoParcelGson_HotelPreview.class.getClassLoader();
    @SerializedName("id")
    private final long getId;
    @SerializedName("name")
    private final String getName;
    @SerializedName("address")
    private final String getAddress;
    @SerializedName("customUrl")
    private final String getCustomUrl;
    @SerializedName("customFontUrl")
    private final String getCustomFontUrl;
    @SerializedName("color")
    private final String colorInternal;
    /**
     * A primitive long, so it is never null, while backgroundImage below may be.
     */
    @SerializedName("backgroundImageId")
    private final long backgroundImageId;
    @SerializedName("backgroundImage")
    private final Image backgroundImage;
    @SerializedName("welcomeMobileTemplate")
    private final String getWelcomeMobileTemplate;
    @SerializedName("confirmationNumberLabelOverride")
    private final String getConfirmationNumberLabelOverride;
    @SerializedName("roomLabelOverride")
    private final String getRoomLabelOverride;
    @SerializedName("mystayLabelOverride")
    private final String myStayLabelOverrideInternal;
    /**
     * The login and access flags are primitive booleans and are never null.
     */
    @SerializedName("preArrivalLoginEnabled")
    private final boolean isPreArrivalLoginEnabled;
    @SerializedName("preArrivalLabelOverride")
    private final String getPreArrivalLabelOverride;
    @SerializedName("inHouseLoginEnabled")
    private final boolean isInHouseLoginEnabled;
    @SerializedName("inHouseLabelOverride")
    private final String getInHouseLabelOverride;
    @SerializedName("allowRequestAccessOnLogin")
    private final boolean isAllowRequestAccessOnLogin;
    @SerializedName("requireAuthentication")
    private final boolean isGuestAuthRequired;
    @SerializedName("requestAccessOnly")
    private final boolean isInRequestAccessOnlyMode;
    @SerializedName("environmentHost")
    private final String getEnvironmentHost;
    /**
     * Boxed so it can hold null, unlike the primitive fields; the Parcel constructor casts this
     * slot to Integer to match.
     */
    @SerializedName("sortIndex")
    private final Integer getSortIndex;

    /**
     * Parameter order is the slot order used by writeToParcel and the Parcel constructor, so a new
     * field must be added at the same position in all three.
     */
    AutoParcelGson_HotelPreview(
            long getId,
            String getName,
            String getAddress,
            String getCustomUrl,
            String getCustomFontUrl,
            String colorInternal,
            long backgroundImageId,
            Image backgroundImage,
            String getWelcomeMobileTemplate,
            String getConfirmationNumberLabelOverride,
            String getRoomLabelOverride,
            String myStayLabelOverrideInternal,
            boolean isPreArrivalLoginEnabled,
            String getPreArrivalLabelOverride,
            boolean isInHouseLoginEnabled,
            String getInHouseLabelOverride,
            boolean isAllowRequestAccessOnLogin,
            boolean isGuestAuthRequired,
            boolean isInRequestAccessOnlyMode,
            String getEnvironmentHost,
            Integer getSortIndex) {
        this.getId = getId;
        // The check runs before the remaining fields are assigned, so unparcelling a Parcel whose
        // name slot is null fails with NullPointerException.
        if (getName == null) {
            throw new NullPointerException("Null getName");
        }
        this.getName = getName;
        this.getAddress = getAddress;
        this.getCustomUrl = getCustomUrl;
        this.getCustomFontUrl = getCustomFontUrl;
        this.colorInternal = colorInternal;
        this.backgroundImageId = backgroundImageId;
        this.backgroundImage = backgroundImage;
        this.getWelcomeMobileTemplate = getWelcomeMobileTemplate;
        this.getConfirmationNumberLabelOverride = getConfirmationNumberLabelOverride;
        this.getRoomLabelOverride = getRoomLabelOverride;
        this.myStayLabelOverrideInternal = myStayLabelOverrideInternal;
        this.isPreArrivalLoginEnabled = isPreArrivalLoginEnabled;
        this.getPreArrivalLabelOverride = getPreArrivalLabelOverride;
        this.isInHouseLoginEnabled = isInHouseLoginEnabled;
        this.getInHouseLabelOverride = getInHouseLabelOverride;
        this.isAllowRequestAccessOnLogin = isAllowRequestAccessOnLogin;
        this.isGuestAuthRequired = isGuestAuthRequired;
        this.isInRequestAccessOnlyMode = isInRequestAccessOnlyMode;
        this.getEnvironmentHost = getEnvironmentHost;
        this.getSortIndex = getSortIndex;
    }

    // Reads the values back in the order writeToParcel wrote them.
    private AutoParcelGson_HotelPreview(Parcel in) {
        // The Long and Boolean slots unbox into the primitive parameters; each cast must match the
        // type writeToParcel wrote in that slot, or a ClassCastException is thrown.
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Long) in.readValue(CL),
                (Image) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (Integer) in.readValue(CL));
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public String getName() {
        // Never null for an instance built through the constructor.
        return getName;
    }

    @Override
    public String getAddress() {
        return getAddress;
    }

    @Override
    public String getCustomUrl() {
        return getCustomUrl;
    }

    @Override
    public String getCustomFontUrl() {
        return getCustomFontUrl;
    }

    /**
     * Returns the raw color string as stored; no parsing happens here.
     */
    @Override
    public String colorInternal() {
        return colorInternal;
    }

    @Override
    public long backgroundImageId() {
        // Kept apart from backgroundImage; the two are not checked against each other here.
        return backgroundImageId;
    }

    @Override
    public Image backgroundImage() {
        // May be null; the stored object itself is returned.
        return backgroundImage;
    }

    @Override
    public String getWelcomeMobileTemplate() {
        return getWelcomeMobileTemplate;
    }

    @Override
    public String getConfirmationNumberLabelOverride() {
        return getConfirmationNumberLabelOverride;
    }

    @Override
    public String getRoomLabelOverride() {
        return getRoomLabelOverride;
    }

    @Override
    public String myStayLabelOverrideInternal() {
        return myStayLabelOverrideInternal;
    }

    @Override
    public boolean isPreArrivalLoginEnabled() {
        return isPreArrivalLoginEnabled;
    }

    @Override
    public String getPreArrivalLabelOverride() {
        return getPreArrivalLabelOverride;
    }

    @Override
    public boolean isInHouseLoginEnabled() {
        return isInHouseLoginEnabled;
    }

    @Override
    public String getInHouseLabelOverride() {
        return getInHouseLabelOverride;
    }

    @Override
    public boolean isAllowRequestAccessOnLogin() {
        return isAllowRequestAccessOnLogin;
    }

    @Override
    public boolean isGuestAuthRequired() {
        return isGuestAuthRequired;
    }

    @Override
    public boolean isInRequestAccessOnlyMode() {
        return isInRequestAccessOnlyMode;
    }

    @Override
    public String getEnvironmentHost() {
        return getEnvironmentHost;
    }

    @Override
    public Integer getSortIndex() {
        // May be null.
        return getSortIndex;
    }

    @Override
    public String toString() {
        // Labels reuse the field names, e.g. HotelPreview{getId=7, getName=Lobby, ...,
        // getSortIndex=null}; backgroundImage prints through its own toString.
        return "HotelPreview{"
                + "getId=" + getId
                + ", getName=" + getName
                + ", getAddress=" + getAddress
                + ", getCustomUrl=" + getCustomUrl
                + ", getCustomFontUrl=" + getCustomFontUrl
                + ", colorInternal=" + colorInternal
                + ", backgroundImageId=" + backgroundImageId
                + ", backgroundImage=" + backgroundImage
                + ", getWelcomeMobileTemplate=" + getWelcomeMobileTemplate
                + ", getConfirmationNumberLabelOverride=" + getConfirmationNumberLabelOverride
                + ", getRoomLabelOverride=" + getRoomLabelOverride
                + ", myStayLabelOverrideInternal=" + myStayLabelOverrideInternal
                + ", isPreArrivalLoginEnabled=" + isPreArrivalLoginEnabled
                + ", getPreArrivalLabelOverride=" + getPreArrivalLabelOverride
                + ", isInHouseLoginEnabled=" + isInHouseLoginEnabled
                + ", getInHouseLabelOverride=" + getInHouseLabelOverride
                + ", isAllowRequestAccessOnLogin=" + isAllowRequestAccessOnLogin
                + ", isGuestAuthRequired=" + isGuestAuthRequired
                + ", isInRequestAccessOnlyMode=" + isInRequestAccessOnlyMode
                + ", getEnvironmentHost=" + getEnvironmentHost
                + ", getSortIndex=" + getSortIndex
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags every value with its type, so null String, Image and Integer slots
        // survive the round trip; the long is autoboxed to Long.
        dest.writeValue(getId);
        dest.writeValue(getName);
        dest.writeValue(getAddress);
        dest.writeValue(getCustomUrl);
        dest.writeValue(getCustomFontUrl);
        dest.writeValue(colorInternal);
        dest.writeValue(backgroundImageId);
        // writeValue throws a RuntimeException if Image is a type it cannot write.
        dest.writeValue(backgroundImage);
        dest.writeValue(getWelcomeMobileTemplate);
        dest.writeValue(getConfirmationNumberLabelOverride);
        dest.writeValue(getRoomLabelOverride);
        dest.writeValue(myStayLabelOverrideInternal);
        // Booleans are autoboxed and written as Boolean values, matching the Boolean casts on
        // read.
        dest.writeValue(isPreArrivalLoginEnabled);
        dest.writeValue(getPreArrivalLabelOverride);
        dest.writeValue(isInHouseLoginEnabled);
        dest.writeValue(getInHouseLabelOverride);
        dest.writeValue(isAllowRequestAccessOnLogin);
        dest.writeValue(isGuestAuthRequired);
        dest.writeValue(isInRequestAccessOnlyMode);
        dest.writeValue(getEnvironmentHost);
        // Last slot; the Parcel constructor reads exactly this many values, so anything written
        // after it would be left unread.
        dest.writeValue(getSortIndex);
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }
}
