package com.u1city.module.common;

import android.util.Log;

/** Debug and info logging; null tags and messages are allowed. */
public final class AppLogger {
	private AppLogger() {
	}

	public static void debug(String tag, String msg) {
		// A null tag becomes empty, and a null message is logged as the text "null".
		Log.d(tag == null ? "" : tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag == null ? "" : tag, String.valueOf(msg));
	}
}
