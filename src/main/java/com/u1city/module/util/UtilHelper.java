package com.u1city.module.util;

/** Holds no state; screens create one as a helper object. */
public class UtilHelper {
	/**
	 * No fields, so every instance behaves the same.
	 */
	public UtilHelper() {
	}
}
