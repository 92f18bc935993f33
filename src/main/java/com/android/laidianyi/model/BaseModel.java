/*
 * Holds the fields a goods row shares as a plain bean. Each getter returns the value its setter
 * last stored, and a new instance has null strings and a price of 0.0.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** What every goods row has: ids, picture and price. */
public class BaseModel implements Serializable {
	private String id;
	private String goodsId;
	private String picUrl;
	private double price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
