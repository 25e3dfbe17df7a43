package com.jaldaren.kwei.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

/**
 * Registered by the patrol screen while the Baidu trace is running. When the screen goes off it
 * holds the given partial wake lock, so that track points keep being gathered and uploaded; when the
 * screen comes on again (or the user unlocks) it lets the lock go. The trace service's GPS status
 * broadcasts are logged.
 */
public class TrackReceiver extends BroadcastReceiver {
    private static final String TAG = "TrackReceiver";
    private static final String ACTION_GPS_STATUS = "com.baidu.trace.action.GPS_STATUS";

    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else if (ACTION_GPS_STATUS.equals(action)) {
            Log.i(TAG, "gps status " + intent.getIntExtra("statusCode", 0) + " " + intent.getStringExtra("statusMessage"));
        }
    }
}
