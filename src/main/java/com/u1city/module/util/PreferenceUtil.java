/*
 * Static getters and setters over one private SharedPreferences file named by FILE. A missing key
 * reads as "" or false unless a default string is passed.
 */
package com.u1city.module.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's one preference file. */
public final class PreferenceUtil {
	private static final String FILE = "u1city_preferences";

	private PreferenceUtil() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		// commit() writes synchronously on the calling thread, and each put opens its own editor,
		// so every put in a batch is a separate write.
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
