package com.android.laidianyi.model;

import java.io.Serializable;

/** A coupon offered on a goods detail: its name and type (1 cash, 3 discount, 4 gift, 5 welfare). */
public class ProDetailCouponModel implements Serializable {
	private String couponName;
	/**
	 * An unset type reads as 0, which is not one of the listed codes.
	 */
	private int couponType;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
}
