/*
 * Immutable Facility value with seventeen fields, Gson JSON keys and Android Parcelable support.
 * Only name is required; every other reference, including the service, menu, inventory and web
 * surface lists, may be null. writeToParcel writes each field with writeValue in declaration
 * order, and CREATOR rebuilds the object through the private Parcel constructor, which reads the
 * values back in exactly that order and passes them to the main constructor. The class does not
 * override equals or hashCode, so those come from Facility or its supertypes.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.inventory.Inventory;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
final class AutoParcelGson_Facility extends Facility {

    // Handed to every readValue call so that class-typed values inside the parcel are instantiated
    // with this class's loader.
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_Facility.class.getClassLoader();

    // Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
    // allocate typed arrays.
    public static final Parcelable.Creator<AutoParcelGson_Facility> CREATOR = new Parcelable.Creator<AutoParcelGson_Facility>() {
        @Override
        public AutoParcelGson_Facility createFromParcel(Parcel in) {
            return new AutoParcelGson_Facility(in);
        }

        @Override
        public AutoParcelGson_Facility[] newArray(int size) {
            return new AutoParcelGson_Facility[size];
        }
    };

    @SerializedName("id")
    private final long id;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("information")
    private final String information;
    @SerializedName("icon")
    private final Image icon;
    @SerializedName("backgroundImage")
    private final Image backgroundImage;
    // Start and end times are stored as the strings received, without parsing.
    @SerializedName("startTimeS")
    private final String startTimeS;
    @SerializedName("endTimeS")
    private final String endTimeS;
    // The JSON key facilityType maps to a KeyValue that is kept behind the package-private
    // facilityTypeInternal accessor.
    @SerializedName("facilityType")
    private final KeyValue facilityTypeInternal;
    @SerializedName("facilityGroup")
    private final FacilityGroup facilityGroup;
    // The four lists use the JSON keys services, menus, inventories and webSurfaces and are
    // exposed only through package-private accessors.
    @SerializedName("services")
    private final List<Service> servicesRaw;
    @SerializedName("menus")
    private final List<Menu> menusRaw;
    @SerializedName("inventories")
    private final List<Inventory> inventoriesRaw;
    @SerializedName("webSurfaces")
    private final List<WebSurface> webSurfacesRaw;
    // JSON keys without the is prefix map onto the is-prefixed boolean fields.
    @SerializedName("preventOffHourRequests")
    private final boolean isPreventOffHourRequests;
    @SerializedName("singleFunction")
    private final boolean isSingleFunction;

    // Only name is checked; a null name throws NullPointerException with the message Null getName,
    // including when the object is rebuilt from a parcel.
    AutoParcelGson_Facility(
            long id,
            Integer sortIndex,
            String name,
            String phone,
            String information,
            Image icon,
            Image backgroundImage,
            String startTimeS,
            String endTimeS,
            KeyValue facilityTypeInternal,
            FacilityGroup facilityGroup,
            List<Service> servicesRaw,
            List<Menu> menusRaw,
            List<Inventory> inventoriesRaw,
            List<WebSurface> webSurfacesRaw,
            boolean isPreventOffHourRequests,
            boolean isSingleFunction) {
        this.id = id;
        this.sortIndex = sortIndex;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.phone = phone;
        this.information = information;
        this.icon = icon;
        this.backgroundImage = backgroundImage;
        this.startTimeS = startTimeS;
        this.endTimeS = endTimeS;
        this.facilityTypeInternal = facilityTypeInternal;
        this.facilityGroup = facilityGroup;
        this.servicesRaw = servicesRaw;
        this.menusRaw = menusRaw;
        this.inventoriesRaw = inventoriesRaw;
        this.webSurfacesRaw = webSurfacesRaw;
        this.isPreventOffHourRequests = isPreventOffHourRequests;
        this.isSingleFunction = isSingleFunction;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getInformation() {
        return information;
    }

    @Override
    Image icon() {
        return icon;
    }

    @Override
    Image backgroundImage() {
        return backgroundImage;
    }

    @Override
    public String getStartTimeS() {
        return startTimeS;
    }

    @Override
    public String getEndTimeS() {
        return endTimeS;
    }

    @Override
    KeyValue facilityTypeInternal() {
        return facilityTypeInternal;
    }

    @Override
    public FacilityGroup getFacilityGroup() {
        return facilityGroup;
    }

    @Override
    List<Service> servicesRaw() {
        return servicesRaw;
    }

    @Override
    List<Menu> menusRaw() {
        return menusRaw;
    }

    @Override
    List<Inventory> inventoriesRaw() {
        return inventoriesRaw;
    }

    @Override
    List<WebSurface> webSurfacesRaw() {
        return webSurfacesRaw;
    }

    @Override
    public boolean isPreventOffHourRequests() {
        return isPreventOffHourRequests;
    }

    @Override
    public boolean isSingleFunction() {
        return isSingleFunction;
    }

    // Labels mostly use accessor names rather than field names, and the lists are printed with
    // their own toString.
    @Override
    public String toString() {
        return "Facility{" +
                "getId=" + id +
                ", getSortIndex=" + sortIndex +
                ", getName=" + name +
                ", getPhone=" + phone +
                ", getInformation=" + information +
                ", icon=" + icon +
                ", backgroundImage=" + backgroundImage +
                ", getStartTimeS=" + startTimeS +
                ", getEndTimeS=" + endTimeS +
                ", facilityTypeInternal=" + facilityTypeInternal +
                ", getFacilityGroup=" + facilityGroup +
                ", servicesRaw=" + servicesRaw +
                ", menusRaw=" + menusRaw +
                ", inventoriesRaw=" + inventoriesRaw +
                ", webSurfacesRaw=" + webSurfacesRaw +
                ", isPreventOffHourRequests=" + isPreventOffHourRequests +
                ", isSingleFunction=" + isSingleFunction +
                "}";
    }

    // Returns 0 because the contents carry no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here is the read order in the Parcel constructor; reordering, adding or
    // removing a field in one place without the other shifts every later value and breaks the
    // casts.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(sortIndex);
        dest.writeValue(name);
        dest.writeValue(phone);
        dest.writeValue(information);
        dest.writeValue(icon);
        dest.writeValue(backgroundImage);
        dest.writeValue(startTimeS);
        dest.writeValue(endTimeS);
        dest.writeValue(facilityTypeInternal);
        dest.writeValue(facilityGroup);
        // writeValue writes each list element by its type, so every Service, Menu, Inventory and
        // WebSurface must be a type Parcel can write, such as a Parcelable, or writing throws a
        // RuntimeException.
        dest.writeValue(servicesRaw);
        dest.writeValue(menusRaw);
        dest.writeValue(inventoriesRaw);
        dest.writeValue(webSurfacesRaw);
        // The booleans are boxed to Boolean on write and unboxed from the (Boolean) casts on read.
        dest.writeValue(isPreventOffHourRequests);
        dest.writeValue(isSingleFunction);
    }

    // Lists come back from readValue as ArrayList, so the unchecked List casts hold; a list
    // written as null reads back as null.
    private AutoParcelGson_Facility(Parcel in) {
        this(
            (Long) in.readValue(CLASS_LOADER),
            (Integer) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (Image) in.readValue(CLASS_LOADER),
            (Image) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (String) in.readValue(CLASS_LOADER),
            (KeyValue) in.readValue(CLASS_LOADER),
            (FacilityGroup) in.readValue(CLASS_LOADER),
            (List<Service>) in.readValue(CLASS_LOADER),
            (List<Menu>) in.readValue(CLASS_LOADER),
            (List<Inventory>) in.readValue(CLASS_LOADER),
            (List<WebSurface>) in.readValue(CLASS_LOADER),
            (Boolean) in.readValue(CLASS_LOADER),
            (Boolean) in.readValue(CLASS_LOADER));
    }
}
