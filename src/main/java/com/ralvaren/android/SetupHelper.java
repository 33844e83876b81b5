package com.ralvaren.android;

import android.content.Context;

import com.ralvaren.android.common.AppSettings;

import unnamed.ImageLoaders;

/**
 * First step of the app's start: binds the stored settings to the application and sets up the
 * image loader.
 */
public final class SetupHelper {

    private SetupHelper() {
    }

    public static void initialize(Context context) {
        AppSettings.init(context);
        ImageLoaders.getInstance();
    }
}
