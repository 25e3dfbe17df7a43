/*
 * Wraps the private SharedPreferences file "cgb" behind string and long accessors and a session-id
 * setter. The preferences field is static, so every helper shares one object, and each constructor
 * call reloads it through init.
 */
package com.jaldaren.kwei.video.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static PreferenceHelper instance;
    private static SharedPreferences preferences;

    public static PreferenceHelper getInstance(Context context) {
        // Returns instance when it is set. Otherwise it builds a new helper, whose constructor
        // reassigns the static preferences.
        if (instance == null) {
            return new PreferenceHelper(context);
        }
        return instance;
    }


    private PreferenceHelper(Context context) {
        init(context);
    }


    public void init(Context context) {
        preferences = context.getSharedPreferences("cgb", Context.MODE_PRIVATE);
    }

    public void setSessionId(String sessionId) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null id is stored as "". commit writes synchronously on the calling thread, and its
        // result is ignored.
        editor.putString("SESSION_ID", sessionId == null ? "" : sessionId);
        editor.commit();
    }


    /**
     * Starts a new session record with the given id (the file is shared with the host's own settings).
     */
    public void reset(String sessionId) {
        // Only SESSION_ID is overwritten; other keys stay.
        setSessionId(sessionId);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Null becomes "", so putString(k, null) followed by getString(k, "d") returns "", not
        // "d".
        editor.putString(key, value == null ? "" : value);
        editor.commit();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }


    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }


}
