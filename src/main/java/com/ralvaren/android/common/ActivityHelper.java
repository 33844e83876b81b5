package com.ralvaren.android.common;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps an activity's "home as up" choice and applies it to its action bar, again on each resume
 * (content changes turn it back on).
 */
public final class ActivityHelper {

    private final Activity activity;
    private Boolean homeAsUpEnabled;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        homeAsUpEnabled = enabled;
        apply();
    }

    public void onActivityResumed() {
        apply();
    }

    private void apply() {
        if (homeAsUpEnabled == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }
}
