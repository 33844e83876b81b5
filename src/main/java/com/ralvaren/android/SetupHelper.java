package com.ralvaren.android;

import android.content.Context;

import com.ralvaren.android.common.AppSettings;

/**
 * First step of the app's start: binds the stored settings to the application.
 */
public final class SetupHelper {

    private SetupHelper() {
    }

    public static void initialize(Context context) {
        AppSettings.init(context);
    }
}
