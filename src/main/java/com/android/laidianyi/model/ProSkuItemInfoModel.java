/*
 * One SKU's price as text, its stock as an int and its picture, found by the skuId that a
 * ppathIdMap entry gives.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A SKU's price, stock and picture. */
public class ProSkuItemInfoModel implements Serializable {
	private String skuId;
	private String price;
	/**
	 * Stock count; a new instance has 0, which looks the same as sold out.
	 */
	private int quantity;
	private String picUrl;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
