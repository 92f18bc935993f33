/*
 * Shows a short toast, silently skipping a null context or a null or empty message.
 */
package com.u1city.module.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
	private ToastUtil() {
	}

	public static void show(Context context, String msg) {
		if (context == null || msg == null || msg.length() == 0) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
