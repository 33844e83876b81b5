package com.ralvaren.android.theme;

import unnamed.ValueType;

/**
 * The generated subclass supplies equals and hashCode over this one flag.
 */
@ValueType
public abstract class MyStayScreenBranding {

    public abstract boolean hideReservationDuration();
}
