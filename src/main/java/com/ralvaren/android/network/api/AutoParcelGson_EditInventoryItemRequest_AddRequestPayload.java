/*
 * Immutable implementation of EditInventoryItemRequest.AddRequestPayload: the constructor checks
 * and stores six values, each accessor returns one, and Gson maps the fields to the JSON keys in
 * their SerializedName annotations. Instances are built through AddRequestPayload.create. equals
 * and hashCode use the same six values, so two payloads with equal contents behave as one key in
 * sets and maps.
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/** AutoParcel generated code for EditInventoryItemRequest.AddRequestPayload class */
final class AutoParcelGson_EditInventoryItemRequest_AddRequestPayload extends EditInventoryItemRequest.AddRequestPayload {

    AutoParcelGson_EditInventoryItemRequest_AddRequestPayload(
            java.lang.String identifier,
            long typeId,
            java.lang.Float price,
            java.util.Date effectiveStart,
            java.util.Date effectiveEnd,
            java.util.List<com.ralvaren.android.models.inventory.FieldValue> valuesList) {
        // identifier and valuesList must be non-null, because equals and hashCode call methods on
        // them without checking; price and both dates may be null.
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

    @SerializedName("identifier")
    private final java.lang.String identifier;

    @Override
    public java.lang.String identifier() {
        return identifier;
    }

    @SerializedName("inventoryItemTypeId")
    private final long typeId;

    @Override
    public long typeId() {
        return typeId;
    }

    @SerializedName("price")
    private final java.lang.Float price;

    @Override
    public java.lang.Float price() {
        return price;
    }

    @SerializedName("effectiveStart")
    private final java.util.Date effectiveStart;

    @Override
    public java.util.Date effectiveStart() {
        return effectiveStart;
    }

    @SerializedName("effectiveEnd")
    private final java.util.Date effectiveEnd;

    @Override
    public java.util.Date effectiveEnd() {
        return effectiveEnd;
    }

    @SerializedName("fieldValues")
    private final java.util.List<com.ralvaren.android.models.inventory.FieldValue> valuesList;

    @Override
    public java.util.List<com.ralvaren.android.models.inventory.FieldValue> valuesList() {
        return valuesList;
    }

    /**
     * Lists every field by name for logging; null optional fields print as "null".
     */
    @Override
    public String toString() {
        return "AddRequestPayload{"
            + "identifier=" + identifier
            + ", "
            + "typeId=" + typeId
            + ", "
            + "price=" + price
            + ", "
            + "effectiveStart=" + effectiveStart
            + ", "
            + "effectiveEnd=" + effectiveEnd
            + ", "
            + "valuesList=" + valuesList
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any AddRequestPayload, not only this class, by reading the other object's
        // accessors; price and the dates are compared null-safely. The cast result is typed as
        // InventoryItemData, so every accessor used here must be declared on that interface.
        if (o instanceof EditInventoryItemRequest.AddRequestPayload) {
            com.ralvaren.android.models.inventory.InventoryItemData that = (EditInventoryItemRequest.AddRequestPayload) o;
            return (this.identifier.equals(that.identifier()))
                && (this.typeId == that.typeId())
                && (this.price == null ? that.price() == null : this.price.equals(that.price()))
                && (this.effectiveStart == null ? that.effectiveStart() == null : this.effectiveStart.equals(that.effectiveStart()))
                && (this.effectiveEnd == null ? that.effectiveEnd() == null : this.effectiveEnd.equals(that.effectiveEnd()))
                && (this.valuesList.equals(that.valuesList()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field is folded in as h = (h * 1000003) ^ fieldHash, with int overflow wrapping; a
        // null optional field contributes 0.
        h *= 1000003;
        h ^= this.identifier.hashCode();
        h *= 1000003;
        // The long id is reduced by XOR of its high and low 32 bits, and the compound assignment
        // narrows the result to int; for example, typeId 5 contributes 5.
        h ^= (this.typeId >>> 32) ^ this.typeId;
        h *= 1000003;
        h ^= (this.price == null) ? 0 : this.price.hashCode();
        h *= 1000003;
        h ^= (this.effectiveStart == null) ? 0 : this.effectiveStart.hashCode();
        h *= 1000003;
        h ^= (this.effectiveEnd == null) ? 0 : this.effectiveEnd.hashCode();
        h *= 1000003;
        h ^= this.valuesList.hashCode();
        return h;
    }
}
