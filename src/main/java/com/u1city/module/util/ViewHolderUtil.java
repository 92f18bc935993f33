package com.u1city.module.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view holder kept in the row's tag: the children found once are remembered by id. A row that uses it must
 * not put anything else into setTag(Object).
 */
public final class ViewHolderUtil {
	private ViewHolderUtil() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		Object tag = row.getTag();
		SparseArray<View> holder;
		// Any tag that is not a SparseArray is replaced by a new holder.
		if (tag instanceof SparseArray) {
			holder = (SparseArray<View>) tag;
		} else {
			holder = new SparseArray<View>();
			row.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = row.findViewById(id);
			// An id not found stores null, so it is searched for again on the next call.
			holder.put(id, child);
		}
		// Unchecked: a wrong T throws ClassCastException where the caller assigns the result.
		return (T) child;
	}
}
