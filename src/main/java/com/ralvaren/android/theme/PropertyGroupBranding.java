/*
 * Gives access to the branding for the property selection screen.
 */
package com.ralvaren.android.theme;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class PropertyGroupBranding {
	public abstract PropertySelectionScreenBranding propertySelectionBranding();
}
