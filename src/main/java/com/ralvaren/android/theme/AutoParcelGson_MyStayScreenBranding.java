/*
 * Immutable carrier for the hideReservationDuration flag, read from the JSON key of the same name;
 * equality, hash and text form depend on that single boolean.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_MyStayScreenBranding extends MyStayScreenBranding {
  @SerializedName("hideReservationDuration")
  private final boolean hideReservationDuration;

  AutoParcelGson_MyStayScreenBranding(final boolean hideReservationDuration) {
    this.hideReservationDuration = hideReservationDuration;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Any MyStayScreenBranding implementation reporting the same flag compares equal; null or
    // other types return false.
    if (o instanceof MyStayScreenBranding) {
      final MyStayScreenBranding that = (MyStayScreenBranding) o;
      return hideReservationDuration == that.hideReservationDuration();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // true hashes to 1231 ^ 1000003 = 1001100 and false to 1237 ^ 1000003 = 1001110.
    return (hideReservationDuration ? 1231 : 1237) ^ 1000003;
  }

  @Override
  public boolean hideReservationDuration() {
    return hideReservationDuration;
  }

  @Override
  public String toString() {
    return "MyStayScreenBranding{hideReservationDuration=" + hideReservationDuration + "}";
  }
}
