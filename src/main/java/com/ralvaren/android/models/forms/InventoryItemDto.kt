/*
 * Bundles form input for an inventory item: type id, identifier, optional price and dates, field
 * values, and an optional existing item.
 */
package com.ralvaren.android.models.forms

import com.ralvaren.android.models.inventory.InventoryItem
import java.util.Date

data class InventoryItemDto (
    val oldItem: InventoryItem?,
    val itemTypeId: Long,
    val identifier: String,
    val price: Float?,
    val startDate: Date?,
    val endDate: Date?,
    val valuesList: List<FieldValueDto>
)
