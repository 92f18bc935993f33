/*
 * Null-tolerant emptiness check: a null collection counts as empty.
 */
package com.u1city.module.util;

import java.util.Collection;

public final class CollectionUtil {
	private CollectionUtil() {
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
