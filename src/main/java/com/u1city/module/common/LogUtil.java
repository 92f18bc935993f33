package com.u1city.module.common;

import android.util.Log;

/** Debug and error logging; null tags and messages are allowed. */
public final class LogUtil {
	private LogUtil() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag == null ? "" : tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag == null ? "" : tag, String.valueOf(msg));
	}
}
