/*
 * Static setter that stores the given repository straight into the fragment's package-private
 * inventoryRepository field, with no null check.
 */
package com.ralvaren.android.fragments;

import unnamed.PropertyRepository;

public final class InventoryItemTypesFragmentInjector {
  public static void injectInventoryRepository(InventoryItemTypesFragment caller,
      PropertyRepository inventoryRepository) {
    caller.inventoryRepository = inventoryRepository;
  }
}
