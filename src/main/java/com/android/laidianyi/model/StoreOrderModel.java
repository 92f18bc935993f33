/*
 * Holds one store purchase as a serializable bean: the amount spent, the store name and
 * tmallShopName, the time, a text about coupons used, an integer integralNum and the coupons
 * themselves. Each field is private and changes only through its setter, which stores the value
 * with no check or conversion.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A purchase in a store, with the coupons used on it. */
public class StoreOrderModel implements Serializable {
	private double consumpMoney;
	private String storeName;
	private String tmallShopName;
	/**
	 * Kept as text exactly as set; nothing here parses or formats it.
	 */
	private String time;
	private String useCouponInfo;
	private int integralNum;
	private StoreCouponModel[] couponList;

	public double getConsumpMoney() {
		return consumpMoney;
	}

	public void setConsumpMoney(double consumpMoney) {
		this.consumpMoney = consumpMoney;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUseCouponInfo() {
		return useCouponInfo;
	}

	public void setUseCouponInfo(String useCouponInfo) {
		this.useCouponInfo = useCouponInfo;
	}

	public int getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(int integralNum) {
		this.integralNum = integralNum;
	}

	/**
	 * Returns the array itself, not a copy, so changes to its elements show in this model; null
	 * until set.
	 */
	public StoreCouponModel[] getCouponList() {
		return couponList;
	}

	public void setCouponList(StoreCouponModel[] couponList) {
		this.couponList = couponList;
	}
}
