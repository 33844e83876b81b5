/*
 * Reports whether the device has a connected active network, and on each broadcast it receives
 * posts that state to the default EventBus.
 */
package com.ralvaren.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvaren.android.RalvaRen;

import de.greenrobot.event.EventBus;
import unnamed.ConnectivityChangedEvent;

/**
 * Tells whether the device is online, and posts ConnectivityChangedEvent when that changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) RalvaRen.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; the state is looked up fresh instead.
        EventBus.getDefault().post(new ConnectivityChangedEvent(isConnected()));
    }
}
