/*
 * Null-tolerant string tests, plus helpers that fill TextViews, add coloured or bold spans and
 * format distances; a null value is shown as empty text.
 */
package com.u1city.module.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isMobileNumber(String s) {
		// Matches the whole string against 11 digits starting with 1, so spaces or a country
		// prefix fail.
		return s != null && s.matches("1\\d{10}");
	}

	public static void setText(TextView v, String text) {
		v.setText(text == null ? "" : text);
	}

	public static void setTextWithPrefix(TextView v, String value, String prefix) {
		v.setText(prefix + (value == null ? "" : value));
	}

	/**
	 * An empty value hides the view when hideIfEmpty is set, and otherwise shows the bare prefix;
	 * every other path makes the view visible again.
	 */
	public static void setPrefixText(TextView v, String prefix, String value, boolean hideIfEmpty) {
		if (isEmpty(value)) {
			if (hideIfEmpty) {
				v.setVisibility(View.GONE);
				return;
			}
			v.setText(prefix);
		} else {
			v.setText(prefix + value);
		}
		v.setVisibility(View.VISIBLE);
	}

	public static void setPairText(TextView v, String label, String value) {
		v.setText((value == null ? "" : value) + label);
	}

	public static SpannableStringBuilder colorText(CharSequence text, String color, int start) {
		return colorText(text, color, start, text.length());
	}

	public static SpannableStringBuilder colorText(CharSequence text, String color, int start, int end) {
		// A builder passed in is changed in place; any other text is copied. Indices are clamped,
		// so start 5 and end 99 on 7 characters colour 5..7; an unparsable colour throws
		// IllegalArgumentException.
		SpannableStringBuilder s = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text
				: new SpannableStringBuilder(text);
		start = Math.max(0, Math.min(start, s.length()));
		end = Math.max(start, Math.min(end, s.length()));
		s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableStringBuilder styleTextRange(SpannableStringBuilder s, int start, int end) {
		s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static String formatDistance(double meters) {
		if (meters < 1000) {
			// Distances below 1000 are truncated: 999.9 gives 999 with the metre suffix, and 1234
			// gives 1.23 with the kilometre suffix.
			return (int) meters + "米";
		}
		return new DecimalFormat("0.00").format(meters / 1000) + "公里";
	}

	public static void setDistance(TextView v, double meters, String city) {
		// A zero or negative distance shows the city instead.
		v.setText(meters <= 0 ? (city == null ? "" : city) : formatDistance(meters));
	}
}
