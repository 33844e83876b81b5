/*
 * Describes one type of inventory item: its id, sort position, name, optional abbreviation and
 * image, an inventory id, whether guests may create it, an optional price and the form fields it
 * uses. Gson maps JSON keys onto the fields, with "creatableByGuest" going to isCreatableByGuest.
 * writeToParcel writes the nine values in order, and CREATOR rebuilds the object by reading them
 * in the same order into the package constructor. The constructor requires a name and a fields
 * list, and nothing is changed after it returns.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.Image;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_InventoryItemType extends InventoryItemType {

    public static final Parcelable.Creator<AutoParcelGson_InventoryItemType> CREATOR = new Parcelable.Creator<AutoParcelGson_InventoryItemType>() {
        @Override
        public AutoParcelGson_InventoryItemType createFromParcel(Parcel in) {
            return new AutoParcelGson_InventoryItemType(in);
        }

        @Override
        public AutoParcelGson_InventoryItemType[] newArray(int size) {
            return new AutoParcelGson_InventoryItemType[size];
        }
    };
    /**
     * Class loader for readValue, needed to resolve the Image and the FormField elements of the
     * fields list.
     */
    private static final ClassLoader CL = AutoParcelGson_InventoryItemType.class.getClassLoader();
    @SerializedName("id")
    private final long getId;
    @SerializedName("sortIndex")
    private final Integer getSortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("abbreviation")
    private final String abbreviation;
    @SerializedName("image")
    private final Image image;
    @SerializedName("inventoryId")
    private final long inventoryId;
    @SerializedName("creatableByGuest")
    private final boolean isCreatableByGuest;
    /**
     * Nullable, so a type may have no price; the Parcel round trip keeps null as null.
     */
    @SerializedName("price")
    private final Float price;
    @SerializedName("fields")
    private final List<FormField> fields;

    AutoParcelGson_InventoryItemType(
            long getId,
            Integer getSortIndex,
            String name,
            String abbreviation,
            Image image,
            long inventoryId,
            boolean isCreatableByGuest,
            Float price,
            List<FormField> fields) {
        // name and fields are the only checked references; abbreviation, image, getSortIndex and
        // price may be null, and a type without fields needs an empty list.
        this.getId = getId;
        this.getSortIndex = getSortIndex;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.abbreviation = abbreviation;
        this.image = image;
        this.inventoryId = inventoryId;
        this.isCreatableByGuest = isCreatableByGuest;
        this.price = price;
        if (fields == null) {
            throw new NullPointerException("Null fields");
        }
        this.fields = fields;
    }

    /**
     * Reads in write order; the boxed Long and Boolean values unbox into getId, inventoryId and
     * isCreatableByGuest.
     */
    private AutoParcelGson_InventoryItemType(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Image) in.readValue(CL),
                (Long) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Float) in.readValue(CL),
                (List<FormField>) in.readValue(CL));
    }

    @Override
    public String abbreviation() {
        return abbreviation;
    }

    @Override
    public List<FormField> fields() {
        return fields;
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public Integer getSortIndex() {
        return getSortIndex;
    }

    /**
     * Package-private, so the image is reachable only from code in this package.
     */
    @Override
    Image image() {
        return image;
    }

    @Override
    public long inventoryId() {
        return inventoryId;
    }

    @Override
    public boolean isCreatableByGuest() {
        return isCreatableByGuest;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Float price() {
        return price;
    }

    @Override
    public String toString() {
        return "InventoryItemType{"
                + "getId=" + getId + ", "
                + "getSortIndex=" + getSortIndex + ", "
                + "name=" + name + ", "
                + "abbreviation=" + abbreviation + ", "
                + "image=" + image + ", "
                + "inventoryId=" + inventoryId + ", "
                + "isCreatableByGuest=" + isCreatableByGuest + ", "
                + "price=" + price + ", "
                + "fields=" + fields
                + "}";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // The primitives are boxed here to match the casts on read, and this order of nine writes
        // is the parcel layout.
        dest.writeValue(this.getId);
        dest.writeValue(this.getSortIndex);
        dest.writeValue(this.name);
        dest.writeValue(this.abbreviation);
        dest.writeValue(this.image);
        dest.writeValue(this.inventoryId);
        dest.writeValue(this.isCreatableByGuest);
        dest.writeValue(this.price);
        dest.writeValue(this.fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
