/*
 * Generic static setter storing the given AppComponent in any HotelEntityListFragment's
 * commonConfig field.
 */
package com.ralvaren.android.fragments;

import com.ralvaren.android.common.AppComponent;

public final class HotelEntityListFragmentInjector {

    public static <T> void injectCommonConfig(HotelEntityListFragment<T> target, AppComponent value) {
        target.commonConfig = value;
    }
}
