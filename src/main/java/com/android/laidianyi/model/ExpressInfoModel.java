/*
 * Groups the shipping details of one parcel with the address a returned parcel is sent to. All of
 * it is text that the model stores unchanged and never parses or checks.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A shipment: courier and number, a tracking step, and where a return goes. */
public class ExpressInfoModel implements Serializable {
	private String expressName;
	private String expressNo;
	/**
	 * One tracking step: expressInfo is its text and expressTime its time, kept as a string. A
	 * list of steps must therefore be sorted by whatever holds it, not here.
	 */
	private String expressInfo;
	private String expressTime;
	private String remark;
	/**
	 * The receiver fields are independent of the courier fields, so an instance may hold either
	 * group with the other left null.
	 */
	private String receiverName;
	private String receiverMobile;
	private String receiverAddress;
	private String receiverRemark;

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getExpressInfo() {
		return expressInfo;
	}

	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo;
	}

	public String getExpressTime() {
		return expressTime;
	}

	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverRemark() {
		return receiverRemark;
	}

	public void setReceiverRemark(String receiverRemark) {
		this.receiverRemark = receiverRemark;
	}
}
