/*
 * Holds one cart entry with merchant data, in the same shape as ShoppingCartGoodsInfoModel except
 * that there is no onSale field and the coupons sit in a raw List instead of an array. All scalar
 * values are Strings, and each setter stores its argument unchanged. Because the List is raw,
 * elements come back as Object and need a cast where they are used.
 */
package com.android.laidianyi.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartNewGoodsInfoModel implements Serializable {
	
	private String localItemId;
	
	private String title;
	
	private String picUrl;
	
	private String price;
	/**
	 * 会员商品价格
	 */
	private String memberPrice;
	
	private String itemType;
	
	private String itemNum;
	
	private String storeCount;
	
	private String skuProperty;
	
	private String isOpneRaiseCount;
	
	/**
	 * A raw List: the compiler checks nothing about element type, so its contents depend on what
	 * the caller passed to setCouponList; it is null until set.
	 */
	private List couponList;
	
	private String itemCartId;
	
	private String businessId;

	private String businessName;
	
	private String businessLogo;

	public String getBusinessId() {
		return businessId;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public String getBusinessName() {
		return businessName;
	}

	/**
	 * Returns the stored list itself, so adding or removing through it changes this model.
	 */
	public List getCouponList() {
		return couponList;
	}

	public String getIsOpneRaiseCount() {
		return isOpneRaiseCount;
	}

	public String getItemCartId() {
		return itemCartId;
	}

	public String getItemNum() {
		return itemNum;
	}

	public String getItemType() {
		return itemType;
	}

	public String getLocalItemId() {
		return localItemId;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getSkuProperty() {
		return skuProperty;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public String getTitle() {
		return title;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * Keeps the caller's list reference, so later changes by the caller show up here.
	 */
	public void setCouponList(List couponList) {
		this.couponList = couponList;
	}

	public void setIsOpneRaiseCount(String isOpneRaiseCount) {
		this.isOpneRaiseCount = isOpneRaiseCount;
	}

	public void setItemCartId(String itemCartId) {
		this.itemCartId = itemCartId;
	}

	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSkuProperty(String skuProperty) {
		this.skuProperty = skuProperty;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// The text starts with the prefix ShoppingCartGoodsInfoModel, the same as the array-based
		// model's, so log lines from the two types look alike; couponList prints through the
		// list's own toString.
		return "ShoppingCartGoodsInfoModel [itemCartId=" + itemCartId
				+ ", businessId=" + businessId + ", businessName="
				+ businessName + ", businessLogo=" + businessLogo
				+ ", localItemId=" + localItemId + ", title=" + title
				+ ", picUrl=" + picUrl + ", price=" + price + ", memberPrice="
				+ memberPrice+", itemType=" + itemType + ", itemNum="
				+ itemNum + ", storeCount=" + storeCount + ", skuProperty="
				+ skuProperty + ", isOpneRaiseCount="
				+ isOpneRaiseCount + ", couponList="
				+ couponList + "]";
	}
	
	
}
