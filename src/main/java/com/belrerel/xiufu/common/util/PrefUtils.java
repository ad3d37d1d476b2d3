/*
 * Every call fetches the private file by PREF_NAME, and each write opens its own editor and
 * commits it synchronously, so a value is stored by the time the put returns.
 */
package com.belrerel.xiufu.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the app's settings live in one SharedPreferences file.
 */
public class PrefUtils {

	private static final String PREF_NAME = "xiufu";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * A missing key reads as "", so callers can call equals on the result.
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static int getInt(Context context, String key, int defValue) {
		// Returns defValue for a missing key; the tests pass -1 to tell an unset key from a stored
		// value.
		return prefs(context).getInt(key, defValue);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
