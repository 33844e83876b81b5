/*
 * Runs the fine-location permission flow for StartupActivity with request code 0. If the
 * permission is already held, updates start. If a rationale is due, a dialog comes first;
 * otherwise the system request is made. onPermissionsResult starts updates on a full grant and
 * shows the denial notice in every other case. RationaleCallback holds the activity weakly, so its
 * callbacks do nothing once the activity has been collected.
 */
package com.ralvaren.android.activities;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import unnamed.PermissionRationale;
import unnamed.PermissionUtils;

final class StartupPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    static void onPermissionsResult(StartupActivity startupActivity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.allGranted(grantResults)) {
                startupActivity.requestLocationUpdates();
            } else if (!PermissionUtils.shouldShowRationale(startupActivity, StartupPermissions.LOCATION_PERMISSIONS)) {
                startupActivity.showLocationPermissionDenied();
            } else {
                startupActivity.showLocationPermissionDenied();
            }
        }
    }

    static void requestLocationPermission(StartupActivity startupActivity) {
        if (PermissionUtils.hasPermissions(startupActivity, LOCATION_PERMISSIONS)) {
            startupActivity.requestLocationUpdates();
        } else if (PermissionUtils.shouldShowRationale(startupActivity, LOCATION_PERMISSIONS)) {
            startupActivity.showLocationRationale(new RationaleCallback(startupActivity));
        } else {
            // Request code 0 must match the check in onPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(startupActivity, LOCATION_PERMISSIONS, 0);
        }
    }

    private static final class RationaleCallback implements PermissionRationale {
        private final WeakReference<StartupActivity> activityRef;

        private RationaleCallback(StartupActivity startupActivity) {
            activityRef = new WeakReference<>(startupActivity);
        }

        @Override
        public void onAccept() {
            StartupActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Uses the same request code 0 as the direct request, so both paths end in
            // onPermissionsResult.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            StartupActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.showLocationPermissionDenied();
        }
    }
}
