// Working replacement for com.common.logger.Logger, a small logging helper the app calls that no known library
// or artifact provides: log(anything) writes its text form to android.util.Log at debug level.
package com.common.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
