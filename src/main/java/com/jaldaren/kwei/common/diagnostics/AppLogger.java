package com.jaldaren.kwei.common.diagnostics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.jaldaren.kwei.MainApp;

/**
 * App log output, written only when the installed app is a debuggable build (its manifest flag),
 * whatever AppConfig says.
 */
public class AppLogger {

    private static final String TAG = "kwei";

    public static boolean isDebug() {
        Context context = MainApp.getAppContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void logDebug(String message) {
        if (isDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logError(String message) {
        if (isDebug()) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
