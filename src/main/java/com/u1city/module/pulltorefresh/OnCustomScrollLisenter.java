package com.u1city.module.pulltorefresh;

/** The list's scroll offset in pixels, as a ScrollView would report it, with the list's height. */
public interface OnCustomScrollLisenter {
	/**
	 * scrollY minus oldScrollY gives the change; a larger value means further down.
	 */
	void onScrollChanged(int scrollY, int oldScrollY, int height);
}
