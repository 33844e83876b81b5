/*
 * Holds an inventory item: identifier, owning inventory id, optional price, effective dates and
 * field values. getEffectivePeriod renders the dates as a range through a string resource. values
 * indexes valuesList by each value's fieldId into a transient map, which is built on first call
 * and reused afterwards.
 */
package com.ralvaren.android.models.inventory;

import android.content.Context;
import android.os.Parcelable;

import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.models.AliceEntity;
import com.ralvaren.android.production.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class InventoryItem implements AliceEntity, InventoryItemData, Parcelable {

  public static InventoryItem create(long id, String identifier, long inventoryId, Float price,
      Date effectiveStart, Date effectiveEnd, List<FieldValue> values) {
    return new AutoParcelGson_InventoryItem(
        id, identifier, inventoryId, price, effectiveStart, effectiveEnd, values);
  }

  public String getEffectivePeriod(Context context) {
    if (effectiveStart() == null) {
      return null;
    }
    // The start date fills the left side of the format. The right side is the formatted end date,
    // or the no-expiry text when the end date is null. Example: a start date with no end gives
    // "<start> – <no-expiry text>" in the resource's layout.
    return context.getString(R.string.left_dash_right_fmt, //
        DateTimeUtils.formatDateMedium(context, effectiveStart()), effectiveEnd() != null ? //
        DateTimeUtils.formatDateMedium(context, effectiveEnd()) :
        context.getString(R.string.ticket_no_exp_date));
  }

  // ------------------------------------------------------------------------------------
  // lookup table on values (map) for this entity
  private transient HashMap<Long, FieldValue> valuesMap;

  public HashMap<Long, FieldValue> values() {
    if (valuesMap == null) {
      // Once built, the map is reused, so later changes to valuesList are not reflected.
      valuesMap = new HashMap<>(valuesList().size());
      FieldValue value;
      // The update clause runs after each loop body, so every value taken by next() is put under
      // its fieldId. When two values share a fieldId, the later one replaces the earlier one.
      for (Iterator<FieldValue> iterator = valuesList().iterator();
          iterator.hasNext(); valuesMap.put(value.fieldId(), value)) {
        value = iterator.next();
      }
    }
    return valuesMap;
  }
}
