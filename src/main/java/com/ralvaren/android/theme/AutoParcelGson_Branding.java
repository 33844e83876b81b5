/*
 * Pairs a property branding with a property-group branding as an immutable value object whose Gson
 * keys are "property" and "propertyGroup", not the field names. Both parts are required, and
 * equality, hashing and text form are built from exactly these two.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_Branding extends Branding {
  @SerializedName("property")
  private final PropertyBranding propertyBranding;
  @SerializedName("propertyGroup")
  private final PropertyGroupBranding propertyGroupBranding;

  /**
   * Rejects a null for either part with NullPointerException, so equals, hashCode and toString can
   * dereference both fields without checks.
   */
  AutoParcelGson_Branding(final PropertyBranding propertyBranding, final PropertyGroupBranding propertyGroupBranding) {
    if (propertyBranding == null) {
      throw new NullPointerException("Null propertyBranding");
    }
    this.propertyBranding = propertyBranding;
    if (propertyGroupBranding == null) {
      throw new NullPointerException("Null propertyGroupBranding");
    }
    this.propertyGroupBranding = propertyGroupBranding;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract Branding type and reading through its accessors lets any Branding
    // implementation with equal parts compare equal; a null argument fails instanceof and yields
    // false.
    if (o instanceof Branding) {
      final Branding that = (Branding) o;
      return propertyBranding.equals(that.propertyBranding())
          && propertyGroupBranding.equals(that.propertyGroupBranding());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (propertyBranding.hashCode() ^ 1000003) * 1000003 ^ propertyGroupBranding.hashCode();
  }

  @Override
  public PropertyBranding propertyBranding() {
    return propertyBranding;
  }

  @Override
  public PropertyGroupBranding propertyGroupBranding() {
    return propertyGroupBranding;
  }

  @Override
  public String toString() {
    return "Branding{propertyBranding=" + propertyBranding + ", propertyGroupBranding=" + propertyGroupBranding + "}";
  }
}
