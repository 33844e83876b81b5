/*
 * Static setter that stores the given AppComponent in a HomeFragment's commonConfig field.
 */
package com.ralvaren.android.fragments;

import com.ralvaren.android.common.AppComponent;

public final class HomeFragmentInjector {

    public static void injectCommonConfig(HomeFragment target, AppComponent value) {
        target.commonConfig = value;
    }
}
