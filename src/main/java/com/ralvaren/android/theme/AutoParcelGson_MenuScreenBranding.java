/*
 * Immutable carrier for the alignMenuItemPriceRight flag, read from the JSON key of the same name;
 * it compares equal to any MenuScreenBranding reporting the same flag.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_MenuScreenBranding extends MenuScreenBranding {
  @SerializedName("alignMenuItemPriceRight")
  private final boolean alignMenuItemPriceRight;

  AutoParcelGson_MenuScreenBranding(final boolean alignMenuItemPriceRight) {
    this.alignMenuItemPriceRight = alignMenuItemPriceRight;
  }

  @Override
  public boolean alignMenuItemPriceRight() {
    return alignMenuItemPriceRight;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MenuScreenBranding) {
      final MenuScreenBranding that = (MenuScreenBranding) o;
      // Only the flag is compared, so the menuItemDescriptionStyle field of the base class does
      // not affect equality or hashing.
      return alignMenuItemPriceRight == that.alignMenuItemPriceRight();
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (alignMenuItemPriceRight ? 1231 : 1237) ^ 1000003;
  }

  @Override
  public String toString() {
    return "MenuScreenBranding{alignMenuItemPriceRight=" + alignMenuItemPriceRight + "}";
  }
}
