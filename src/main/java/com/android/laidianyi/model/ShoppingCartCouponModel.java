/*
 * Holds a coupon's name, current count and maximum count, all as strings, so any numeric
 * comparison needs parsing by the caller.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * 优惠券相关model
 *
 */
public class ShoppingCartCouponModel implements Serializable {
	
	private String couponName;
	
	private String couponNum;
	
	private String maxCouponNum;

	public String getCouponName() {
		return couponName;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public String getMaxCouponNum() {
		return maxCouponNum;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public void setMaxCouponNum(String maxCouponNum) {
		this.maxCouponNum = maxCouponNum;
	}

	@Override
	public String toString() {
		// Prints maxCouponNum before couponNum, for example ShoppingCartCouponModel [couponName=A,
		// maxCouponNum=5, couponNum=2].
		return "ShoppingCartCouponModel [couponName=" + couponName
				+ ", maxCouponNum=" + maxCouponNum + ", couponNum=" + couponNum + "]";
	}
}
