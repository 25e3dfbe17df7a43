// Working replacement for com.debug.log.LogPrinter, a small logging helper the app calls that no known library
// or artifact provides: print(anything) writes its text form to android.util.Log at debug level.
package com.debug.log;

import android.util.Log;

public final class LogPrinter {
    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    public static void print(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
