package com.android.laidianyi.model;

import java.io.Serializable;

/** A coupon used on an order. */
public class OrderCouponModel implements Serializable {
	/**
	 * The only field. It stays null until setCouponName is called.
	 */
	private String couponName;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
}
