/*
 * Groups the six per-screen branding objects of one property (home, login, my stay, menu, hood
 * view and floating checkout) into one immutable value. Each field maps to a shorter JSON key such
 * as "hotelHomeScreen" or "hoodView", so changing a SerializedName changes which JSON object fills
 * it. The constructor refuses nulls, and equals, hashCode and toString then walk all six parts in
 * the same fixed order.
 */
package com.ralvaren.android.theme;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
final class AutoParcelGson_PropertyBranding extends PropertyBranding {
  @SerializedName("hotelHomeScreen")
  private final HotelHomeScreenBranding hotelHomeScreenBranding;
  @SerializedName("loginScreen")
  private final LoginScreenBranding loginScreenBranding;
  @SerializedName("myStayScreen")
  private final MyStayScreenBranding myStayScreenBranding;
  @SerializedName("menuScreen")
  private final MenuScreenBranding menuScreenBranding;
  @SerializedName("hoodView")
  private final HoodViewBranding hoodViewBranding;
  @SerializedName("floatingCheckoutView")
  private final FloatingCheckoutViewBranding floatingCheckoutViewBranding;

  AutoParcelGson_PropertyBranding(final HotelHomeScreenBranding hotelHomeScreenBranding, final LoginScreenBranding loginScreenBranding, final MyStayScreenBranding myStayScreenBranding, final MenuScreenBranding menuScreenBranding, final HoodViewBranding hoodViewBranding, final FloatingCheckoutViewBranding floatingCheckoutViewBranding) {
    // The first null found, in parameter order, throws a NullPointerException naming that part, so
    // one call reports only one missing part.
    if (hotelHomeScreenBranding == null) {
      throw new NullPointerException("Null hotelHomeScreenBranding");
    }
    this.hotelHomeScreenBranding = hotelHomeScreenBranding;
    if (loginScreenBranding == null) {
      throw new NullPointerException("Null loginScreenBranding");
    }
    this.loginScreenBranding = loginScreenBranding;
    if (myStayScreenBranding == null) {
      throw new NullPointerException("Null myStayScreenBranding");
    }
    this.myStayScreenBranding = myStayScreenBranding;
    if (menuScreenBranding == null) {
      throw new NullPointerException("Null menuScreenBranding");
    }
    this.menuScreenBranding = menuScreenBranding;
    if (hoodViewBranding == null) {
      throw new NullPointerException("Null hoodViewBranding");
    }
    this.hoodViewBranding = hoodViewBranding;
    if (floatingCheckoutViewBranding == null) {
      throw new NullPointerException("Null floatingCheckoutViewBranding");
    }
    this.floatingCheckoutViewBranding = floatingCheckoutViewBranding;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Parts are compared through the other object's accessors in constructor order and stop at the
    // first mismatch; a null or non-PropertyBranding argument returns false.
    if (o instanceof PropertyBranding) {
      final PropertyBranding that = (PropertyBranding) o;
      return hotelHomeScreenBranding.equals(that.hotelHomeScreenBranding())
          && loginScreenBranding.equals(that.loginScreenBranding())
          && myStayScreenBranding.equals(that.myStayScreenBranding())
          && menuScreenBranding.equals(that.menuScreenBranding())
          && hoodViewBranding.equals(that.hoodViewBranding())
          && floatingCheckoutViewBranding.equals(that.floatingCheckoutViewBranding());
    }
    return false;
  }

  @Override
  public FloatingCheckoutViewBranding floatingCheckoutViewBranding() {
    return floatingCheckoutViewBranding;
  }

  @Override
  public int hashCode() {
    // Folds the six part hashes left to right: start with the home-screen hash XOR 1000003, then
    // for each next part multiply by 1000003 and XOR its hash, with int overflow wrapping
    // silently. Reordering the parts changes every hash.
    return (((((hotelHomeScreenBranding.hashCode() ^ 1000003) * 1000003 ^ loginScreenBranding.hashCode()) * 1000003
        ^ myStayScreenBranding.hashCode()) * 1000003 ^ menuScreenBranding.hashCode()) * 1000003
        ^ hoodViewBranding.hashCode()) * 1000003 ^ floatingCheckoutViewBranding.hashCode();
  }

  @Override
  public HoodViewBranding hoodViewBranding() {
    return hoodViewBranding;
  }

  @Override
  public HotelHomeScreenBranding hotelHomeScreenBranding() {
    return hotelHomeScreenBranding;
  }

  @Override
  public LoginScreenBranding loginScreenBranding() {
    return loginScreenBranding;
  }

  @Override
  public MenuScreenBranding menuScreenBranding() {
    return menuScreenBranding;
  }

  @Override
  public MyStayScreenBranding myStayScreenBranding() {
    return myStayScreenBranding;
  }

  @Override
  public String toString() {
    // The text form labels each part by its field name, not its JSON key, and relies on each
    // part's own toString.
    return "PropertyBranding{hotelHomeScreenBranding=" + hotelHomeScreenBranding + ", loginScreenBranding="
        + loginScreenBranding + ", myStayScreenBranding=" + myStayScreenBranding + ", menuScreenBranding="
        + menuScreenBranding + ", hoodViewBranding=" + hoodViewBranding + ", floatingCheckoutViewBranding="
        + floatingCheckoutViewBranding + "}";
  }
}
