/*
 * Immutable carrier for the hideArrows flag, read from the JSON key "hideArrows", with value-based
 * equality against any HoodViewBranding.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_HoodViewBranding extends HoodViewBranding {
  @SerializedName("hideArrows")
  private final boolean hideArrows;

  AutoParcelGson_HoodViewBranding(final boolean hideArrows) {
    this.hideArrows = hideArrows;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HoodViewBranding) {
      final HoodViewBranding that = (HoodViewBranding) o;
      return hideArrows == that.hideArrows();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only the flag feeds the hash: true gives 1231 ^ 1000003 = 1001100, false gives 1237 ^
    // 1000003 = 1001110.
    return (hideArrows ? 1231 : 1237) ^ 1000003;
  }

  @Override
  public boolean hideArrows() {
    return hideArrows;
  }

  @Override
  public String toString() {
    return "HoodViewBranding{hideArrows=" + hideArrows + "}";
  }
}
