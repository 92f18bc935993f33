/*
 * Holds a store coupon as two strings, the coupon text and a record id, with a fixed
 * serialVersionUID so serialized copies stay readable while the class shape stays compatible.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class StoreCouponModel implements Serializable {
	private static final long serialVersionUID = -4861193077937289433L;
	private String couponInfo;
	private String recordId;
	public String getCouponInfo() {
		return couponInfo;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setCouponInfo(String couponInfo) {
		this.couponInfo = couponInfo;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	
}
