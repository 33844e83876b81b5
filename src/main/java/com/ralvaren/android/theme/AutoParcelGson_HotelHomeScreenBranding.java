/*
 * Immutable holder for the facility-icon flag and the home layout style, read from JSON keys
 * "showFacilityIcons" and "style"; equality and hashing use both.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_HotelHomeScreenBranding extends HotelHomeScreenBranding {
  @SerializedName("showFacilityIcons")
  private final boolean showFacilityIcons;
  @SerializedName("style")
  private final HotelHomeStyle style;

  AutoParcelGson_HotelHomeScreenBranding(final boolean showFacilityIcons, final HotelHomeStyle style) {
    this.showFacilityIcons = showFacilityIcons;
    // The flag is a primitive and needs no check, but style must be non-null because equals,
    // hashCode and toString dereference it.
    if (style == null) {
      throw new NullPointerException("Null style");
    }
    this.style = style;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HotelHomeScreenBranding) {
      final HotelHomeScreenBranding that = (HotelHomeScreenBranding) o;
      return showFacilityIcons == that.showFacilityIcons() && style.equals(that.style());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The flag's hash (1231 for true, 1237 for false) is XORed with 1000003, multiplied by 1000003
    // with int wrap-around, then XORed with the style's hash.
    return ((showFacilityIcons ? 1231 : 1237) ^ 1000003) * 1000003 ^ style.hashCode();
  }

  @Override
  public boolean showFacilityIcons() {
    return showFacilityIcons;
  }

  @Override
  public HotelHomeStyle style() {
    return style;
  }

  @Override
  public String toString() {
    return "HotelHomeScreenBranding{showFacilityIcons=" + showFacilityIcons + ", style=" + style + "}";
  }
}
