/*
 * Unchecked-cast findViewById; a wrong target type throws ClassCastException at the caller's
 * assignment.
 */
package com.u1city.module.util;

import android.view.View;

public final class ViewUtil {
	private ViewUtil() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, int id) {
		return (T) parent.findViewById(id);
	}
}
