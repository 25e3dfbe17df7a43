/*
 * Reads and writes settings in the private SharedPreferences file named "cgb". The preferences
 * handle is static, so every PrefsUtil object shares it, and getInstance must run before any
 * getter or setter.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	private static SharedPreferences preferences;

	public static PrefsUtil instance;

	/**
	 * While instance is null, each call constructs a new PrefsUtil, which reloads the shared
	 * static preferences.
	 */
	public static PrefsUtil getInstance(Context context) {
		if (instance == null) {
			return new PrefsUtil(context);
		}
		return instance;
	}

	private PrefsUtil(Context context) {
		initPreferences(context);
	}

	public void initPreferences(Context context) {
		preferences = context.getSharedPreferences("cgb", Context.MODE_PRIVATE);
	}
	
	public void setSessionId(String sessionId) {		
		SharedPreferences.Editor editor = preferences.edit();
		if (sessionId==null) {
			sessionId = "";
		}
		editor.putString("SESSION_ID", sessionId);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		// Null values are stored as empty strings, here and in setSessionId, so a later getString
		// returns "" rather than its default.
		if (value == null) {
			value = "";
		}
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}
	
}
