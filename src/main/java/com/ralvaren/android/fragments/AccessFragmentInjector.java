/*
 * Static setters that put an AppSettings into an AccessFragment's session field and a
 * PropertyBranding into its branding field.
 */
package com.ralvaren.android.fragments;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.theme.PropertyBranding;

public final class AccessFragmentInjector {

    public static void injectCommonService(AccessFragment target, AppSettings value) {
        target.session = value;
    }

    public static void injectBranding(AccessFragment target, PropertyBranding value) {
        target.branding = value;
    }
}
