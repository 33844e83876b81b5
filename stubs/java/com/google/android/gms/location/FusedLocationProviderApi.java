// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi (Play
// services are an outside service): one fix per request, taken from Android's LocationManager (its
// last known location, else a single update).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> pending = new HashMap<>();

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only high accuracy is told apart; other priorities and the request's intervals play no
        // part in this stub, whereas the fused provider uses them to choose its sources and update
        // rate.
        String provider = pickProvider(manager, request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (provider == null) {
            return new PendingResult<>(new Status(8, "No location provider is enabled"));
        }
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // A last known fix reaches the listener at once, on the caller's thread and before
                // this call returns; Play services instead delivers updates later through a
                // looper.
                listener.onLocationChanged(last);
                return new PendingResult<>(new Status(0, null));
            }
            android.location.LocationListener single = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    pending.remove(listener);
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            pending.put(listener, single);
            manager.requestSingleUpdate(provider, single, Looper.getMainLooper());
            return new PendingResult<>(new Status(0, null));
        } catch (SecurityException e) {
            return new PendingResult<>(new Status(8, "Location permission missing: " + e.getMessage()));
        }
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener single = pending.remove(listener);
        if (single != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(single);
        }
        return new PendingResult<>(new Status(0, null));
    }

    /** GPS first when high accuracy is asked for, then the network, then any enabled provider. */
    private static String pickProvider(LocationManager manager, boolean highAccuracy) {
        if (highAccuracy && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        for (String provider : manager.getProviders(true)) {
            return provider;
        }
        return null;
    }
}
