/*
 * Registers a runtime receiver for the screen-off and screen-on broadcasts and forwards each one
 * to the listener; Android delivers these two broadcasts only to receivers registered in code.
 * startListening and stopListening check the listening flag, so repeated calls register or
 * unregister only once. Each start should be matched by a stop on the same context.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a player screen when the device screen goes off or on (to pause and resume playback).
 */
public class VideoPlayerHelper {

    public interface ScreenStatusListener {
        void onScreenOff();

        void onScreenOn();
    }

    private final Context context;
    private ScreenStatusListener listener;
    private boolean listening;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, broadcasts are dropped; a listener set later hears only the
            // broadcasts that come after it.
            if (listener == null || intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            }
        }
    };

    public VideoPlayerHelper(Context context) {
        this.context = context;
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        if (listening) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
        listening = true;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        // Unregistering a receiver that the context no longer holds throws
        // IllegalArgumentException; the exception is logged and the flag is still cleared.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        listening = false;
    }
}
