package com.ralvaren.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvaren.android.activities.AlarmReceiverActivity;

/**
 * Receives the alarm set by AlarmClockFragment and opens the full-screen ringing activity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent ring = new Intent(context, AlarmReceiverActivity.class);
        ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(ring);
    }
}
