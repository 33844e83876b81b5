/*
 * Describes one item type of an inventory: name, abbreviation, optional price, fields, image and
 * the guest-creatable flag. fullTitle and imageUrl derive display text from these fields.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralvaren.android.models.AliceSortableEntity;
import com.ralvaren.android.models.Image;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class InventoryItemType extends AliceSortableEntity<InventoryItemType>
    implements Parcelable {

  public abstract long inventoryId();

  public abstract String name();

  public abstract String abbreviation();

  public abstract Float price();

  public abstract List<FormField> fields();

  abstract Image image();

  public abstract boolean isCreatableByGuest();

  // helpers
  // ------------------------------------------------------------------------------------
  public String fullTitle() {
    // Example: name "Towel" with abbreviation "TW" gives "Towel (TW)". A null or empty
    // abbreviation gives just "Towel".
    return TextUtils.isEmpty(abbreviation()) //
        ? name() : String.format("%s (%s)", name(), abbreviation());
  }

  public String imageUrl() {
    return Image.urlIfNonNull(image());
  }
}
