package com.ralvaren.android.theme;

import unnamed.ValueType;

/**
 * Concrete instances are AutoParcelGson_Branding, whose two parts are always non-null.
 */
@ValueType
public abstract class Branding {

    public abstract PropertyBranding propertyBranding();

    public abstract PropertyGroupBranding propertyGroupBranding();
}
