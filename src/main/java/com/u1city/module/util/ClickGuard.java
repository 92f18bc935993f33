package com.u1city.module.util;

import android.os.SystemClock;

/** Tells a repeated tap apart: one guard per button or action. */
public class ClickGuard {
	private static final long INTERVAL_MS = 800;

	/**
	 * False until the first call, so the very first tap is never fast.
	 */
	private boolean clicked;
	private long lastClickTime;

	/** True when the previous call was less than 800 ms ago; every call counts as a click. */
	public boolean isFastClick() {
		// Uptime clock, so changing the device time does not affect the interval.
		long now = SystemClock.elapsedRealtime();
		boolean fast = clicked && now - lastClickTime < INTERVAL_MS;
		clicked = true;
		// Also updated on fast taps, so tapping every 500 ms keeps reporting fast.
		lastClickTime = now;
		return fast;
	}
}
