package com.jaldaren.kwei.common.diagnostics;

import android.util.Log;

/**
 * Logs an uncaught exception with its thread, then hands it to the handler that was installed
 * before, so the process still ends as it would without this handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installing twice keeps the first previous handler, so the chain never points at itself.
     */
    public synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == this) {
            return;
        }
        previousHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
