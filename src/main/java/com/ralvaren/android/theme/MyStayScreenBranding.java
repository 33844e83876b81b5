/*
 * Abstract My Stay screen branding holding one flag, hideReservationDuration.
 */
package com.ralvaren.android.theme;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class MyStayScreenBranding {

    public abstract boolean hideReservationDuration();
}
