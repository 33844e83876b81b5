/*
 * Wraps the property-selection screen branding, read from JSON key "propertySelectionScreen", as
 * an immutable value; that one part drives equality, hashing and the text form.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_PropertyGroupBranding extends PropertyGroupBranding {
  @SerializedName("propertySelectionScreen")
  private final PropertySelectionScreenBranding propertySelectionBranding;

  AutoParcelGson_PropertyGroupBranding(final PropertySelectionScreenBranding propertySelectionBranding) {
    // A null part throws NullPointerException here so equals, hashCode and toString can use it
    // unchecked.
    if (propertySelectionBranding == null) {
      throw new NullPointerException("Null propertySelectionBranding");
    }
    this.propertySelectionBranding = propertySelectionBranding;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyGroupBranding) {
      final PropertyGroupBranding that = (PropertyGroupBranding) o;
      return propertySelectionBranding.equals(that.propertySelectionBranding());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a single part the hash is that part's hash XOR 1000003, with no multiply step; for
    // example a part hash of 0 gives 1000003.
    return propertySelectionBranding.hashCode() ^ 1000003;
  }

  @Override
  public PropertySelectionScreenBranding propertySelectionBranding() {
    return propertySelectionBranding;
  }

  @Override
  public String toString() {
    return "PropertyGroupBranding{propertySelectionBranding=" + propertySelectionBranding + "}";
  }
}
