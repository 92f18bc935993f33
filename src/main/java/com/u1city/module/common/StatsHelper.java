package com.u1city.module.common;

/** Statistics hook of a screen; statistics are not collected in this app. */
public class StatsHelper {
	/**
	 * Holds no state and does nothing when created.
	 */
	public StatsHelper() {
	}
}
