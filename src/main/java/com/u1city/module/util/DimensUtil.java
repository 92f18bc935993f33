package com.u1city.module.util;

import android.content.Context;

/** Screen sizes and dp conversion. */
public final class DimensUtil {
	private DimensUtil() {
	}

	public static int dpToPx(Context context, float dp) {
		// The + 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 1 dp gives
		// 2.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Display width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
