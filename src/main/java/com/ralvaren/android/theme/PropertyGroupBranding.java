package com.ralvaren.android.theme;

import unnamed.GsonModel;

/**
 * Group-level branding; it holds only the property selection screen branding.
 */
@GsonModel
public abstract class PropertyGroupBranding {
	public abstract PropertySelectionScreenBranding propertySelectionBranding();
}
