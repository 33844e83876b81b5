package com.ralvaren.android.theme;

@SuppressWarnings("all")
final class AutoParcelGson_PropertySelectionScreenBranding extends PropertySelectionScreenBranding {

  /**
   * PropertySelectionScreenBranding declares no abstract properties. Its colours and margin are
   * fields of the abstract class, which Gson fills there.
   */
  AutoParcelGson_PropertySelectionScreenBranding() {
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // No abstract properties, so any PropertySelectionScreenBranding is equal; the colour fields
    // take no part, as in the other generated branding classes.
    return o instanceof PropertySelectionScreenBranding;
  }

  @Override
  public int hashCode() {
    return 1;
  }

  @Override
  public String toString() {
    return "PropertySelectionScreenBranding{}";
  }
}
