/*
 * Turns loosely typed server values into int or double without throwing. Numbers convert directly,
 * other objects go through their trimmed toString, and blank or unparsable text yields the
 * default, which is 0 unless one is given.
 */
package com.u1city.module.util;

/** Lenient number conversion of server values, which arrive as numbers or as text. */
public final class NumberUtil {
	private NumberUtil() {
	}

	/** null or unreadable gives 0; "12.0" gives 12. */
	public static int toInt(Object value) {
		return parseInt(0, value);
	}

	public static int toInt(int defaultValue, String value) {
		return parseInt(defaultValue, value);
	}

	/** null or unreadable gives 0.0. */
	public static double toDouble(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String text = value == null ? "" : value.toString().trim();
		if (text.length() == 0) {
			return 0;
		}
		try {
			double d = Double.parseDouble(text);
			// NaN and infinity, as from "Infinity" or "1e999", become 0.
			return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int parseInt(int defaultValue, Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		String text = value == null ? "" : value.toString().trim();
		if (text.length() == 0) {
			return defaultValue;
		}
		try {
			// Integer text is tried first; on failure the text is parsed as a double and truncated
			// toward zero, so "12.9" gives 12 and "-3.7" gives -3.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			try {
				double d = Double.parseDouble(text);
				return Double.isNaN(d) ? defaultValue : (int) d;
			} catch (NumberFormatException e2) {
				return defaultValue;
			}
		}
	}
}
