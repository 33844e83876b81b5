/*
 * Describes an inventory that belongs to a facility, with display labels, form fields and item
 * types. getCreatableItemTypes and hasCreatableItemTypes both scan itemTypes for
 * isCreatableByGuest. The first copies the matches into a new list in their original order; the
 * second returns as soon as it finds one. imageUrl passes the optional image to
 * Image.urlIfNonNull.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcelable;

import com.ralvaren.android.models.AliceSortableEntity;
import com.ralvaren.android.models.Image;

import java.util.ArrayList;
import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Inventory extends AliceSortableEntity<Inventory> implements Parcelable {
  public abstract long facilityId();

  public abstract String name();

  public abstract String description();

  abstract Image image();

  public abstract String identifierLabel();

  public abstract boolean hasPrice();

  public abstract boolean hasEffectivePeriod();

  public abstract String effectivePeriodLabel();

  public abstract String priceLabel();

  public abstract List<FormField> fields();

  public abstract List<InventoryItemType> itemTypes();

  /**
   * Builds a new list on every call, so callers may change it without affecting itemTypes. The
   * list is empty when no type is guest-creatable.
   */
  public List<InventoryItemType> getCreatableItemTypes() {
    List<InventoryItemType> creatables = new ArrayList<>();
    for (InventoryItemType type : itemTypes()) {
      if (type.isCreatableByGuest()) {
        creatables.add(type);
      }
    }
    return creatables;
  }

  /**
   * Gives the same answer as checking that getCreatableItemTypes is non-empty, but without
   * building the list.
   */
  public boolean hasCreatableItemTypes() {
    for (InventoryItemType itemType : itemTypes()) {
      if (itemType.isCreatableByGuest()) {
        return true;
      }
    }
    return false;
  }

  // helpers
  // ------------------------------------------------------------------------------------
  public String imageUrl() {
    return Image.urlIfNonNull(image());
  }
}
