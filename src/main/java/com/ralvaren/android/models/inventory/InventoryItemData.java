package com.ralvaren.android.models.inventory;

import java.util.Date;
import java.util.List;

/**
 * The editable content of an inventory item, shared by a stored item and an add/edit payload.
 */
public interface InventoryItemData {
    String identifier();

    long typeId();

    Float price();

    Date effectiveStart();

    Date effectiveEnd();

    List<FieldValue> valuesList();
}
