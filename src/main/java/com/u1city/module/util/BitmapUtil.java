/*
 * Bitmap helpers: scaling with filtering to an exact size, and JPEG encoding at quality 80 into
 * Base64 text without line breaks.
 */
package com.u1city.module.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapUtil {
	private BitmapUtil() {
	}

	public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
		// The aspect ratio is not kept; w and h are used exactly as given.
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
