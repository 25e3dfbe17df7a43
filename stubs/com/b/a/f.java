// Working replacement for the app's logging library under its short name com.b.a.f (an obfuscated
// logger facade whose library is not identified; no artifact serves it). f.a(adapter) adds a log
// adapter; f.a(anything) logs it at debug level through every adapter added (nothing is written
// until one is). Arrays are written element by element.
package com.b.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class f {
    private static final String TAG = "AppLog";
    private static final List<a_2> ADAPTERS = new ArrayList<>();

    private f() {
    }

    /** Adds a log adapter. */
    public static void a(a_2 adapter) {
        if (adapter == null) {
            return;
        }
        synchronized (ADAPTERS) {
            ADAPTERS.add(adapter);
        }
    }

    /** Logs the object (its text form) at debug level. */
    public static void a(Object object) {
        String text = toText(object);
        List<a_2> adapters;
        synchronized (ADAPTERS) {
            adapters = new ArrayList<>(ADAPTERS);
        }
        for (a_2 adapter : adapters) {
            adapter.log(Log.DEBUG, TAG, text);
        }
    }

    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        if (object instanceof boolean[]) {
            return Arrays.toString((boolean[]) object);
        }
        if (object instanceof double[]) {
            return Arrays.toString((double[]) object);
        }
        if (object instanceof float[]) {
            return Arrays.toString((float[]) object);
        }
        if (object instanceof char[]) {
            return Arrays.toString((char[]) object);
        }
        if (object instanceof short[]) {
            return Arrays.toString((short[]) object);
        }
        return object.toString();
    }
}
