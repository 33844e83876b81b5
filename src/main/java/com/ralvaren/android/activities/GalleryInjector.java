/*
 * Hands a GalleryActivity its property branding by writing the value straight into the activity's
 * field.
 */
package com.ralvaren.android.activities;

import com.ralvaren.android.theme.PropertyBranding;

public final class GalleryInjector {
    public static void injectBranding(GalleryActivity target, PropertyBranding branding) {
        target.propertyBranding = branding;
    }
}
