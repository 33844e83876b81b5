/*
 * Abstract root of theme branding: one property part and one property-group part.
 */
package com.ralvaren.android.theme;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Branding {

    public abstract PropertyBranding propertyBranding();

    public abstract PropertyGroupBranding propertyGroupBranding();
}
