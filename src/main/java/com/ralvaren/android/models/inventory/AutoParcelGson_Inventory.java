/*
 * Describes an inventory: its id, sort position, name and labels, the item types and form fields
 * it defines, an optional description and image, price and effective-period settings and a
 * facility id. Gson fills it from JSON, with "inventoryItemTypes" going to itemTypes, and the
 * nested item types and fields are parsed as their own model types. For parcelling, writeToParcel
 * writes thirteen values in order and the Parcel constructor reads them back in that order into
 * the package constructor, which enforces the non-null rules. Nested lists are parcelled whole
 * through writeValue, so each element goes through its own writeToParcel.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.Image;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_Inventory extends Inventory {

    public static final Parcelable.Creator<AutoParcelGson_Inventory> CREATOR = new Parcelable.Creator<AutoParcelGson_Inventory>() {
        @Override
        public AutoParcelGson_Inventory createFromParcel(Parcel in) {
            return new AutoParcelGson_Inventory(in);
        }

        @Override
        public AutoParcelGson_Inventory[] newArray(int size) {
            return new AutoParcelGson_Inventory[size];
        }
    };
    /**
     * Class loader for readValue, needed to find the classes of the nested InventoryItemType,
     * FormField and Image values.
     */
    private static final ClassLoader CL = AutoParcelGson_Inventory.class.getClassLoader();
    @SerializedName("id")
    private final long getId;
    @SerializedName("sortIndex")
    private final Integer getSortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("inventoryItemTypes")
    private final List<InventoryItemType> itemTypes;
    @SerializedName("identifierLabel")
    private final String identifierLabel;
    @SerializedName("fields")
    private final List<FormField> fields;
    @SerializedName("description")
    private final String description;
    @SerializedName("image")
    private final Image image;
    /**
     * hasPrice and priceLabel are independent values; nothing here requires a label when hasPrice
     * is true, and the same holds for hasEffectivePeriod and its label.
     */
    @SerializedName("hasPrice")
    private final boolean hasPrice;
    @SerializedName("priceLabel")
    private final String priceLabel;
    @SerializedName("hasEffectivePeriod")
    private final boolean hasEffectivePeriod;
    @SerializedName("effectivePeriodLabel")
    private final String effectivePeriodLabel;
    @SerializedName("facilityId")
    private final long facilityId;

    AutoParcelGson_Inventory(
            long getId,
            Integer getSortIndex,
            String name,
            List<InventoryItemType> itemTypes,
            String identifierLabel,
            List<FormField> fields,
            String description,
            Image image,
            boolean hasPrice,
            String priceLabel,
            boolean hasEffectivePeriod,
            String effectivePeriodLabel,
            long facilityId) {
        // name, itemTypes, identifierLabel and fields must be non-null, and an empty list
        // satisfies the list checks; description, image, priceLabel and effectivePeriodLabel may
        // be null.
        this.getId = getId;
        this.getSortIndex = getSortIndex;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (itemTypes == null) {
            throw new NullPointerException("Null itemTypes");
        }
        this.itemTypes = itemTypes;
        if (identifierLabel == null) {
            throw new NullPointerException("Null identifierLabel");
        }
        this.identifierLabel = identifierLabel;
        if (fields == null) {
            throw new NullPointerException("Null fields");
        }
        this.fields = fields;
        this.description = description;
        this.image = image;
        this.hasPrice = hasPrice;
        this.priceLabel = priceLabel;
        this.hasEffectivePeriod = hasEffectivePeriod;
        this.effectivePeriodLabel = effectivePeriodLabel;
        this.facilityId = facilityId;
    }

    /**
     * Reads in the same order as writeToParcel. The Long and Boolean values unbox into the
     * primitive parameters, so facilityId, the last value read, must be present and non-null.
     */
    private AutoParcelGson_Inventory(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (List<InventoryItemType>) in.readValue(CL),
                (String) in.readValue(CL),
                (List<FormField>) in.readValue(CL),
                (String) in.readValue(CL),
                (Image) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (Long) in.readValue(CL));
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String effectivePeriodLabel() {
        return effectivePeriodLabel;
    }

    @Override
    public long facilityId() {
        return facilityId;
    }

    @Override
    @SuppressWarnings("unchecked")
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

    @Override
    public boolean hasEffectivePeriod() {
        return hasEffectivePeriod;
    }

    @Override
    public boolean hasPrice() {
        return hasPrice;
    }

    @Override
    public String identifierLabel() {
        return identifierLabel;
    }

    /**
     * Package-private, so code outside this package cannot reach the image directly.
     */
    @Override
    Image image() {
        return image;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<InventoryItemType> itemTypes() {
        return itemTypes;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String priceLabel() {
        return priceLabel;
    }

    /**
     * Expands the nested itemTypes and fields lists element by element, so the output grows with
     * the size of the inventory.
     */
    @Override
    public String toString() {
        return "Inventory{"
                + "getId=" + getId + ", "
                + "getSortIndex=" + getSortIndex + ", "
                + "name=" + name + ", "
                + "itemTypes=" + itemTypes + ", "
                + "identifierLabel=" + identifierLabel + ", "
                + "fields=" + fields + ", "
                + "description=" + description + ", "
                + "image=" + image + ", "
                + "hasPrice=" + hasPrice + ", "
                + "priceLabel=" + priceLabel + ", "
                + "hasEffectivePeriod=" + hasEffectivePeriod + ", "
                + "effectivePeriodLabel=" + effectivePeriodLabel + ", "
                + "facilityId=" + facilityId
                + "}";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // These thirteen writes define the parcel layout; adding or moving a field needs the same
        // change in the Parcel constructor.
        dest.writeValue(this.getId);
        dest.writeValue(this.getSortIndex);
        dest.writeValue(this.name);
        dest.writeValue(this.itemTypes);
        dest.writeValue(this.identifierLabel);
        dest.writeValue(this.fields);
        dest.writeValue(this.description);
        dest.writeValue(this.image);
        dest.writeValue(this.hasPrice);
        dest.writeValue(this.priceLabel);
        dest.writeValue(this.hasEffectivePeriod);
        dest.writeValue(this.effectivePeriodLabel);
        dest.writeValue(this.facilityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
