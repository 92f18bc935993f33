/*
 * Holds one item line of an order income record: picture URL, item id, title, promotion price,
 * commission, shop id and quantity. Fields are public as well as wrapped by plain getters and
 * setters, so values can be changed without going through any setter.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class OrderIncomeItemModel implements Serializable{
	public String picUrl;
	/**
	 * localItemId is an int here, unlike the String localItemId in OrderGoodsModel, so ids move
	 * between the two models only with conversion.
	 */
	public int localItemId;
	public String title;
	public double promotionPrice;
	public double commission;
	public int tmallShopId;
	public int num;
	public String getPicUrl() {
		return picUrl;
	}
	public int getLocalItemId() {
		return localItemId;
	}
	public String getTitle() {
		return title;
	}
	public double getPromotionPrice() {
		return promotionPrice;
	}
	public double getCommission() {
		return commission;
	}
	public int getTmallShopId() {
		return tmallShopId;
	}
	public int getNum() {
		return num;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public void setNum(int num) {
		this.num = num;
	}
	@Override
	public String toString() {
		return "OrderIncomeItemModel [picUrl=" + picUrl + ", localItemId="
				+ localItemId + ", title=" + title + ", promotionPrice="
				+ promotionPrice + ", commission=" + commission
				+ ", tmallShopId=" + tmallShopId + ", num=" + num + "]";
	}
	
	
}
