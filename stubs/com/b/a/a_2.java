// Working replacement for the app's logging library under its short name com.b.a.a_2 (an
// obfuscated logger whose library is not identified; no artifact serves it): the log adapter that
// writes what com.b.a.f is given to android.util.Log. f.a(new a_2()) turns logging on.
package com.b.a;

import android.util.Log;

public class a_2 {
    /** android.util.Log accepts at most about 4000 characters per line; longer text is split. */
    private static final int CHUNK = 4000;

    public a_2() {
    }

    /** Writes message at the given android.util.Log priority, in pieces if it is long. */
    public void log(int priority, String tag, String message) {
        if (message == null) {
            message = "null";
        }
        if (message.length() <= CHUNK) {
            Log.println(priority, tag, message);
            return;
        }
        for (int i = 0; i < message.length(); i += CHUNK) {
            Log.println(priority, tag, message.substring(i, Math.min(message.length(), i + CHUNK)));
        }
    }
}
