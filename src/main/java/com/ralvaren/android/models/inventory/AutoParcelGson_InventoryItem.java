/*
 * Represents one item in an inventory: its id, an identifier text, the id of its item type, an
 * optional price and effective period, and the values it holds for form fields. Gson fills it from
 * JSON, with "inventoryItemTypeId" going to typeId and "fieldValues" to valuesList. writeToParcel
 * and the Parcel constructor carry the seven values in a fixed order through the package
 * constructor, which rejects a null identifier or value list. equals and hashCode cover all seven
 * fields, so two items built from the same data are equal and hash the same.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_InventoryItem extends InventoryItem {

    public static final Parcelable.Creator<AutoParcelGson_InventoryItem> CREATOR = new Parcelable.Creator<AutoParcelGson_InventoryItem>() {
        @Override
        public AutoParcelGson_InventoryItem createFromParcel(Parcel in) {
            return new AutoParcelGson_InventoryItem(in);
        }

        @Override
        public AutoParcelGson_InventoryItem[] newArray(int size) {
            return new AutoParcelGson_InventoryItem[size];
        }
    };
    private static final ClassLoader CL = AutoParcelGson_InventoryItem.class.getClassLoader();
    @SerializedName("id")
    private final long getId;
    @SerializedName("identifier")
    private final String identifier;
    @SerializedName("inventoryItemTypeId")
    private final long typeId;
    /**
     * Nullable boxed Float, so an item can have no price, unlike the primitive ids.
     */
    @SerializedName("price")
    private final Float price;
    /**
     * Both dates may be null. Date is Serializable, so writeValue parcels it through Java
     * serialization and readValue returns a new Date object.
     */
    @SerializedName("effectiveStart")
    private final Date effectiveStart;
    @SerializedName("effectiveEnd")
    private final Date effectiveEnd;
    @SerializedName("fieldValues")
    private final List<FieldValue> valuesList;

    AutoParcelGson_InventoryItem(
            long getId,
            String identifier,
            long typeId,
            Float price,
            Date effectiveStart,
            Date effectiveEnd,
            List<FieldValue> valuesList) {
        // identifier and valuesList must be non-null, since equals and hashCode dereference them
        // directly; an item without field values needs an empty list.
        this.getId = getId;
        if (identifier == null) {
            throw new NullPointerException("Null identifier");
        }
        this.identifier = identifier;
        this.typeId = typeId;
        this.price = price;
        this.effectiveStart = effectiveStart;
        this.effectiveEnd = effectiveEnd;
        if (valuesList == null) {
            throw new NullPointerException("Null valuesList");
        }
        this.valuesList = valuesList;
    }

    /**
     * Reads the seven values in write order; the Longs unbox into getId and typeId.
     */
    private AutoParcelGson_InventoryItem(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (Long) in.readValue(CL),
                (Float) in.readValue(CL),
                (Date) in.readValue(CL),
                (Date) in.readValue(CL),
                (List<FieldValue>) in.readValue(CL));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Date effectiveEnd() {
        return effectiveEnd;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Date effectiveStart() {
        return effectiveStart;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InventoryItem) {
            InventoryItem that = (InventoryItem) o;
            // Primitive ids are compared with ==, and the value lists with List.equals, which
            // compares FieldValue elements in order, so the same values in a different order are
            // not equal.
            return (this.getId == that.getId())
                    && (this.identifier.equals(that.identifier()))
                    && (this.typeId == that.typeId())
                    && ((this.price == null) ? (that.price() == null) : this.price.equals(that.price()))
                    && ((this.effectiveStart == null) ? (that.effectiveStart() == null) : this.effectiveStart.equals(that.effectiveStart()))
                    && ((this.effectiveEnd == null) ? (that.effectiveEnd() == null) : this.effectiveEnd.equals(that.effectiveEnd()))
                    && (this.valuesList.equals(that.valuesList()));
        }
        return false;
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits as x ^ (x >>> 32), and the compound ^= narrows it to int;
        // for getId = 1L << 32 the fold gives 0x100000001, which contributes 1.
        int h = 1;
        h *= 1000003;
        h ^= (getId ^ (getId >>> 32));
        h *= 1000003;
        h ^= ((identifier.hashCode()));
        h *= 1000003;
        h ^= (typeId ^ (typeId >>> 32));
        h *= 1000003;
        h ^= ((price == null) ? 0 : this.price.hashCode());
        h *= 1000003;
        h ^= ((effectiveStart == null) ? 0 : this.effectiveStart.hashCode());
        h *= 1000003;
        h ^= ((effectiveEnd == null) ? 0 : this.effectiveEnd.hashCode());
        h *= 1000003;
        h ^= ((valuesList.hashCode()));
        return h;
    }

    @Override
    public String identifier() {
        return identifier;
    }

    @Override
    public Float price() {
        return price;
    }

    @Override
    public String toString() {
        return "InventoryItem{"
                + "getId=" + getId + ", "
                + "identifier=" + identifier + ", "
                + "typeId=" + typeId + ", "
                + "price=" + price + ", "
                + "effectiveStart=" + effectiveStart + ", "
                + "effectiveEnd=" + effectiveEnd + ", "
                + "valuesList=" + valuesList
                + "}";
    }

    @Override
    public long typeId() {
        return typeId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<FieldValue> valuesList() {
        return valuesList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is these seven writes in this order; the Parcel constructor must match it
        // exactly.
        dest.writeValue(this.getId);
        dest.writeValue(this.identifier);
        dest.writeValue(this.typeId);
        dest.writeValue(this.price);
        dest.writeValue(this.effectiveStart);
        dest.writeValue(this.effectiveEnd);
        dest.writeValue(this.valuesList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
