/*
 * Builds the body for editing an inventory item: an item payload, an optional ticket id sent as
 * "id", and an optional workflow state wrapped in an IdEntity. AddRequestPayload supplies a
 * concrete InventoryItemData through its AutoParcelGson subclass. Since the constructor is
 * private, create is the only way to build the outer request.
 */
package com.ralvaren.android.network.api;

import com.ralvaren.android.models.inventory.FieldValue;
import com.ralvaren.android.models.inventory.InventoryItemData;
import com.ralvaren.android.network.api.pojo.IdEntity;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import auto.parcelgson.AutoParcelGson;

public final class EditInventoryItemRequest {
    @SerializedName("id")
    private final Long ticketId;
    @SerializedName("workflowState")
    private final IdEntity wfState;
    @SerializedName("inventoryItem")
    private final InventoryItemData item;

    @AutoParcelGson
    public static abstract class AddRequestPayload implements InventoryItemData{
        public static AddRequestPayload create(String identifier, long typeId, Float price, Date effectiveStart, Date effectiveEnd, List<FieldValue> valuesList) {
            return new AutoParcelGson_EditInventoryItemRequest_AddRequestPayload(identifier, typeId, price, effectiveStart, effectiveEnd, valuesList);
        }
    }

    private EditInventoryItemRequest(InventoryItemData item, Long ticketId, Integer wfStateId) {
        this.item = item;
        this.ticketId = ticketId;
        // A null state id leaves wfState null instead of wrapping it; for example, create(item,
        // 7L, null) carries no workflow state.
        this.wfState = wfStateId == null ? null : new IdEntity(wfStateId);
    }

    public static EditInventoryItemRequest create(InventoryItemData item, Long ticketId, Integer wfStateId) {
        return new EditInventoryItemRequest(item, ticketId, wfStateId);
    }
}
