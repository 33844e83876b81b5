/*
 * Holds one hotel's settings as final fields and returns each through an override of an accessor
 * that Hotel declares. Objects arrive by one of three paths: Gson fills the fields from JSON keys
 * named in the @SerializedName annotations, package code calls the long constructor, or Android
 * rebuilds one from a Parcel through CREATOR. writeToParcel and the private Parcel constructor
 * form a pair that must keep the same field order and types, so a field added to one must be added
 * to the other at the same position. The constructor rejects a null name, currency or theme home
 * style.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.inventory.FormField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Immutable implementation of Hotel: every field is final and set once, and every accessor just
 * returns its field.
 */
final class AutoParcelGson_Hotel extends Hotel {
    /**
     * Android finds this public static field named CREATOR when it unparcels a Hotel written by
     * writeToParcel, so the field name and its modifiers must stay as they are.
     */
    public static final Parcelable.Creator<AutoParcelGson_Hotel> CREATOR = new Parcelable.Creator<AutoParcelGson_Hotel>() {
        @Override
        public AutoParcelGson_Hotel createFromParcel(Parcel in) {
            // Delegates to the private constructor, which reads the values in the order
            // writeToParcel wrote them.
            return new AutoParcelGson_Hotel(in);
        }

        @Override
        public AutoParcelGson_Hotel[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator requires
            // for typed-array reads.
            return new AutoParcelGson_Hotel[size];
        }
    };
    /**
     * Passed to every readValue call so Parcel can load the classes of parcelled custom values
     * such as Image, Facility, FormField and KeyValue, including list elements.
     */
    private static final ClassLoader CL = AutoParcelGson_Hotel.class.getClassLoader();

    /**
     * Each annotation names the JSON key that Gson maps to the field, so renaming the Java field
     * does not change the wire format, while editing the annotation string does.
     */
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
    /**
     * The field name and the JSON key differ here and in several fields below, such as
     * "requireAuthentication" to isGuestAuthRequired and "timezoneSec" to timeZoneOffset; search
     * by the annotation string when matching JSON.
     */
    @SerializedName("color")
    private final String colorInternal;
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
    /**
     * The JSON key "requireAuthentication" lands in isGuestAuthRequired, whose getter has the
     * different wording.
     */
    @SerializedName("requireAuthentication")
    private final boolean isGuestAuthRequired;
    /**
     * The JSON key "requestAccessOnly" lands in isInRequestAccessOnlyMode.
     */
    @SerializedName("requestAccessOnly")
    private final boolean isInRequestAccessOnlyMode;
    @SerializedName("environmentHost")
    private final String getEnvironmentHost;
    /**
     * Boxed Integer, unlike the primitive fields, so it can hold null when no value is set, and
     * callers must check before unboxing.
     */
    @SerializedName("sortIndex")
    private final Integer getSortIndex;
    @SerializedName("phone")
    private final String getPhone;
    @SerializedName("information")
    private final String getInformation;
    /**
     * Latitude and longitude are boxed Floats and may be null, so a caller that unboxes them
     * without a check can throw NullPointerException.
     */
    @SerializedName("lat")
    private final Float getLat;
    @SerializedName("lng")
    private final Float getLng;
    /**
     * Required: the constructor throws if it is null, while currencyFormat just below has no such
     * check.
     */
    @SerializedName("currency")
    private final Hotel.Currency currency;
    @SerializedName("currencyFormat")
    private final Hotel.CurrencyFormatWrapper currencyFormat;
    @SerializedName("image")
    private final Image image;
    @SerializedName("images")
    private final List<Image> images;
    @SerializedName("facilities")
    private final List<Facility> getFacilities;
    /**
     * Filled from the key "timezoneSec"; the value is kept exactly as received, with no unit
     * conversion in this class.
     */
    @SerializedName("timezoneSec")
    private final int timeZoneOffset;
    @SerializedName("guestLabelOverride")
    private final String guestLabelOverrideInternal;
    @SerializedName("reservationLabelOverride")
    private final String getReservationLabelOverride;
    /**
     * The key "hotelInfoLabelOrDefault" maps to a field whose accessor is package-private, so only
     * code in this package reads it directly.
     */
    @SerializedName("hotelInfoLabelOrDefault")
    private final String hotelInfoLabelInternal;
    @SerializedName("hotelInfoIconId")
    private final Integer getHotelInfoIconId;
    @SerializedName("allowGuestMessaging")
    private final boolean isAllowGuestMessaging;
    /**
     * The key "allowMessaging" maps to isEnableMessaging, which is a separate flag from
     * isAllowGuestMessaging above.
     */
    @SerializedName("allowMessaging")
    private final boolean isEnableMessaging;
    @SerializedName("hideHotelInfo")
    private final boolean isHideHotelInfo;
    @SerializedName("enableInventory")
    private final boolean isInventoryEnabled;
    @SerializedName("enableProfileScreenForGuests")
    private final boolean isProfileScreenEnabled;
    /**
     * The JSON key "reservationCustomFields" maps to this list of FormField objects from the
     * inventory package.
     */
    @SerializedName("reservationCustomFields")
    private final List<FormField> reservationFields;
    @SerializedName("enableBroadcastMessages")
    private final boolean isBroadcastMessagesEnabled;
    /**
     * Required: the constructor rejects null for this value, as it does for name and currency.
     */
    @SerializedName("themeMobileHomeStyle")
    private final KeyValue getThemeMobileHomeStyle;

    /**
     * Parameters follow the field declaration order, which is also the order writeToParcel writes
     * and the Parcel constructor reads; reordering parameters here means reordering both of those
     * too.
     */
    AutoParcelGson_Hotel(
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
            Integer getSortIndex,
            String getPhone,
            String getInformation,
            Float getLat,
            Float getLng,
            Hotel.Currency currency,
            Hotel.CurrencyFormatWrapper currencyFormat,
            Image image,
            List<Image> images,
            List<Facility> getFacilities,
            int timeZoneOffset,
            String guestLabelOverrideInternal,
            String getReservationLabelOverride,
            String hotelInfoLabelInternal,
            Integer getHotelInfoIconId,
            boolean isAllowGuestMessaging,
            boolean isEnableMessaging,
            boolean isHideHotelInfo,
            boolean isInventoryEnabled,
            boolean isProfileScreenEnabled,
            List<FormField> reservationFields,
            boolean isBroadcastMessagesEnabled,
            KeyValue getThemeMobileHomeStyle) {
        this.getId = getId;
        // A null name fails fast with this message instead of storing null; no other String field
        // is checked.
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
        this.getPhone = getPhone;
        this.getInformation = getInformation;
        this.getLat = getLat;
        this.getLng = getLng;
        // Checked after the earlier fields are assigned, but an exception here still means the
        // constructor never returns an object.
        if (currency == null) {
            throw new NullPointerException("Null currency");
        }
        this.currency = currency;
        this.currencyFormat = currencyFormat;
        this.image = image;
        // The lists are stored by reference with no copy, so later changes to the caller's list
        // show through images(), getFacilities() and reservationFields().
        this.images = images;
        this.getFacilities = getFacilities;
        this.timeZoneOffset = timeZoneOffset;
        this.guestLabelOverrideInternal = guestLabelOverrideInternal;
        this.getReservationLabelOverride = getReservationLabelOverride;
        this.hotelInfoLabelInternal = hotelInfoLabelInternal;
        this.getHotelInfoIconId = getHotelInfoIconId;
        this.isAllowGuestMessaging = isAllowGuestMessaging;
        this.isEnableMessaging = isEnableMessaging;
        this.isHideHotelInfo = isHideHotelInfo;
        this.isInventoryEnabled = isInventoryEnabled;
        this.isProfileScreenEnabled = isProfileScreenEnabled;
        this.reservationFields = reservationFields;
        this.isBroadcastMessagesEnabled = isBroadcastMessagesEnabled;
        // The last null check; like the other two, it runs only when this constructor is called.
        if (getThemeMobileHomeStyle == null) {
            throw new NullPointerException("Null getThemeMobileHomeStyle");
        }
        this.getThemeMobileHomeStyle = getThemeMobileHomeStyle;
    }

    // Reads the values back in the order writeToParcel wrote them.
    @SuppressWarnings("unchecked")
    private AutoParcelGson_Hotel(Parcel in) {
        // Each cast must match the type written at the same position; for example, the
        // twenty-first value written is the Integer getSortIndex and is read back as Integer.
        // Primitive fields come back boxed (Long, Boolean, Integer) and are unboxed by this call,
        // and a null in a required slot makes the main constructor throw.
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
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Float) in.readValue(CL),
                (Float) in.readValue(CL),
                (Hotel.Currency) in.readValue(CL),
                (Hotel.CurrencyFormatWrapper) in.readValue(CL),
                (Image) in.readValue(CL),
                (List<Image>) in.readValue(CL),
                (List<Facility>) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (List<FormField>) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (KeyValue) in.readValue(CL));
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public String getName() {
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

    @Override
    public String colorInternal() {
        return colorInternal;
    }

    @Override
    public long backgroundImageId() {
        return backgroundImageId;
    }

    @Override
    public Image backgroundImage() {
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
        return getSortIndex;
    }

    @Override
    public String getPhone() {
        return getPhone;
    }

    @Override
    public String getInformation() {
        return getInformation;
    }

    @Override
    public Float getLat() {
        return getLat;
    }

    @Override
    public Float getLng() {
        return getLng;
    }

    /**
     * This getter and several below have no public modifier, so they are package-private and can
     * only be called from code in this package.
     */
    @Override
    Hotel.Currency currency() {
        return currency;
    }

    @Override
    Hotel.CurrencyFormatWrapper currencyFormat() {
        return currencyFormat;
    }

    @Override
    Image image() {
        return image;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state
     * despite the final field.
     */
    @Override
    List<Image> images() {
        return images;
    }

    @Override
    public List<Facility> getFacilities() {
        return getFacilities;
    }

    /**
     * Returns the raw value stored from "timezoneSec".
     */
    @Override
    int timeZoneOffset() {
        return timeZoneOffset;
    }

    @Override
    String guestLabelOverrideInternal() {
        return guestLabelOverrideInternal;
    }

    @Override
    public String getReservationLabelOverride() {
        return getReservationLabelOverride;
    }

    @Override
    String hotelInfoLabelInternal() {
        return hotelInfoLabelInternal;
    }

    @Override
    public Integer getHotelInfoIconId() {
        return getHotelInfoIconId;
    }

    @Override
    public boolean isAllowGuestMessaging() {
        return isAllowGuestMessaging;
    }

    @Override
    public boolean isEnableMessaging() {
        return isEnableMessaging;
    }

    @Override
    public boolean isHideHotelInfo() {
        return isHideHotelInfo;
    }

    @Override
    public boolean isInventoryEnabled() {
        return isInventoryEnabled;
    }

    @Override
    public boolean isProfileScreenEnabled() {
        return isProfileScreenEnabled;
    }

    /**
     * Like images(), this returns the list instance held by the object rather than a copy.
     */
    @Override
    public List<FormField> reservationFields() {
        return reservationFields;
    }

    @Override
    public boolean isBroadcastMessagesEnabled() {
        return isBroadcastMessagesEnabled;
    }

    @Override
    public KeyValue getThemeMobileHomeStyle() {
        return getThemeMobileHomeStyle;
    }

    /**
     * Prints every field in declaration order under the label "Hotel" instead of this class name;
     * lists and nested objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "Hotel{"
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
                + ", getPhone=" + getPhone
                + ", getInformation=" + getInformation
                + ", getLat=" + getLat
                + ", getLng=" + getLng
                + ", currency=" + currency
                + ", currencyFormat=" + currencyFormat
                + ", image=" + image
                + ", images=" + images
                + ", getFacilities=" + getFacilities
                + ", timeZoneOffset=" + timeZoneOffset
                + ", guestLabelOverrideInternal=" + guestLabelOverrideInternal
                + ", getReservationLabelOverride=" + getReservationLabelOverride
                + ", hotelInfoLabelInternal=" + hotelInfoLabelInternal
                + ", getHotelInfoIconId=" + getHotelInfoIconId
                + ", isAllowGuestMessaging=" + isAllowGuestMessaging
                + ", isEnableMessaging=" + isEnableMessaging
                + ", isHideHotelInfo=" + isHideHotelInfo
                + ", isInventoryEnabled=" + isInventoryEnabled
                + ", isProfileScreenEnabled=" + isProfileScreenEnabled
                + ", reservationFields=" + reservationFields
                + ", isBroadcastMessagesEnabled=" + isBroadcastMessagesEnabled
                + ", getThemeMobileHomeStyle=" + getThemeMobileHomeStyle
                + "}";
    }

    /**
     * Writes every field with writeValue, which stores a type tag before each value so the reader
     * can rebuild the matching boxed type; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive long is autoboxed and tagged as a Long, which the Parcel constructor casts
        // back to Long and unboxes.
        dest.writeValue(getId);
        dest.writeValue(getName);
        dest.writeValue(getAddress);
        dest.writeValue(getCustomUrl);
        dest.writeValue(getCustomFontUrl);
        dest.writeValue(colorInternal);
        dest.writeValue(backgroundImageId);
        // writeValue supports only certain value types, such as Parcelable or Serializable
        // objects, so Image and the other custom types written below must be one of them or this
        // call throws at runtime.
        dest.writeValue(backgroundImage);
        dest.writeValue(getWelcomeMobileTemplate);
        dest.writeValue(getConfirmationNumberLabelOverride);
        dest.writeValue(getRoomLabelOverride);
        dest.writeValue(myStayLabelOverrideInternal);
        dest.writeValue(isPreArrivalLoginEnabled);
        dest.writeValue(getPreArrivalLabelOverride);
        dest.writeValue(isInHouseLoginEnabled);
        dest.writeValue(getInHouseLabelOverride);
        dest.writeValue(isAllowRequestAccessOnLogin);
        dest.writeValue(isGuestAuthRequired);
        dest.writeValue(isInRequestAccessOnlyMode);
        dest.writeValue(getEnvironmentHost);
        // A null Integer is written as a null tag and read back as null, so getSortIndex survives
        // the round trip whether or not it is set.
        dest.writeValue(getSortIndex);
        dest.writeValue(getPhone);
        dest.writeValue(getInformation);
        dest.writeValue(getLat);
        dest.writeValue(getLng);
        dest.writeValue(currency);
        dest.writeValue(currencyFormat);
        dest.writeValue(image);
        // A List is written element by element and read back as a new list, so the rebuilt object
        // does not share the original list instance.
        dest.writeValue(images);
        dest.writeValue(getFacilities);
        dest.writeValue(timeZoneOffset);
        dest.writeValue(guestLabelOverrideInternal);
        dest.writeValue(getReservationLabelOverride);
        dest.writeValue(hotelInfoLabelInternal);
        dest.writeValue(getHotelInfoIconId);
        dest.writeValue(isAllowGuestMessaging);
        dest.writeValue(isEnableMessaging);
        dest.writeValue(isHideHotelInfo);
        dest.writeValue(isInventoryEnabled);
        dest.writeValue(isProfileScreenEnabled);
        dest.writeValue(reservationFields);
        dest.writeValue(isBroadcastMessagesEnabled);
        // Must stay the final write, since the Parcel constructor reads this value last into the
        // constructor's last parameter.
        dest.writeValue(getThemeMobileHomeStyle);
    }

    /**
     * Returns 0 because no field is written as a file descriptor, the only content
     * describeContents can flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
