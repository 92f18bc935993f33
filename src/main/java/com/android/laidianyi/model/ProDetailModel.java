/*
 * Holds one goods detail as received, unchanged: display fields, yes/no states as int codes, and
 * three arrays that together resolve a SKU. skuProps lists property and value ids, ppathIdMap maps
 * a joined combination to a skuId, and itemInfoList gives that skuId's price, stock and picture.
 * Nothing here performs that lookup or checks that the arrays agree.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * A goods detail as the server answers it: prices, business, nearest stores, coupons and the SKU data (properties,
 * property paths to SKU ids, SKU prices and stock) that SkuDialog chooses from.
 */
public class ProDetailModel implements Serializable {
	private String localItemId;
	private int itemType;
	private String title;
	private String picUrl;
	private String[] picsPathList;
	/**
	 * price and memberPrice are strings, so showing or comparing them as numbers needs parsing;
	 * null means none was set.
	 */
	private String price;
	private String memberPrice;
	private String levelName;
	/**
	 * An int here, while StoreModel and GuideModel keep businessId as a String, so matching them
	 * needs a conversion.
	 */
	private int businessId;
	private String businessName;
	private String businessLogo;
	/**
	 * These yes/no states are int codes rather than booleans, and a new instance has 0 in each.
	 */
	private int hasLike;
	private int isCrossBorderProduct;
	private int isPreSale;
	private int isPreSaleEnd;
	private String preSaleTips;
	private int proStatus;
	/**
	 * storeCount and totalStoreCount are stored as sent and are not derived from storeList, so
	 * they can differ from its length.
	 */
	private int storeCount;
	private int totalStoreCount;
	private String storeNo;
	private int exchangePoint;
	/**
	 * Each coupon carries its own couponType code. ProDetailCouponModel's 3 has no text of its own
	 * in ReturnStatusHelper.getCouponTypeText, which gives it the generic coupon text.
	 */
	private ProDetailCouponModel[] couponList;
	private StoreModel[] storeList;
	/**
	 * Example: a colour property "1" with value "10" and a size property "2" with value "20" form
	 * the combination "1:10;2:20". That combination is looked up in ppathIdMap, and the skuId
	 * found there selects the itemInfoList entry that carries price and quantity.
	 */
	private ProSkuPropsModel[] skuProps;
	private ProPpathIdMapModel[] ppathIdMap;
	private ProSkuItemInfoModel[] itemInfoList;

	public String getLocalItemId() {
		return localItemId;
	}

	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * The array getters here return the stored arrays themselves, so a caller that changes an
	 * element changes this detail.
	 */
	public String[] getPicsPathList() {
		return picsPathList;
	}

	public void setPicsPathList(String[] picsPathList) {
		this.picsPathList = picsPathList;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public int getHasLike() {
		return hasLike;
	}

	public void setHasLike(int hasLike) {
		this.hasLike = hasLike;
	}

	public int getIsCrossBorderProduct() {
		return isCrossBorderProduct;
	}

	public void setIsCrossBorderProduct(int isCrossBorderProduct) {
		this.isCrossBorderProduct = isCrossBorderProduct;
	}

	public int getIsPreSale() {
		return isPreSale;
	}

	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}

	public int getIsPreSaleEnd() {
		return isPreSaleEnd;
	}

	public void setIsPreSaleEnd(int isPreSaleEnd) {
		this.isPreSaleEnd = isPreSaleEnd;
	}

	public String getPreSaleTips() {
		return preSaleTips;
	}

	public void setPreSaleTips(String preSaleTips) {
		this.preSaleTips = preSaleTips;
	}

	public int getProStatus() {
		return proStatus;
	}

	public void setProStatus(int proStatus) {
		this.proStatus = proStatus;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public int getTotalStoreCount() {
		return totalStoreCount;
	}

	public void setTotalStoreCount(int totalStoreCount) {
		this.totalStoreCount = totalStoreCount;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public int getExchangePoint() {
		return exchangePoint;
	}

	public void setExchangePoint(int exchangePoint) {
		this.exchangePoint = exchangePoint;
	}

	public ProDetailCouponModel[] getCouponList() {
		return couponList;
	}

	public void setCouponList(ProDetailCouponModel[] couponList) {
		this.couponList = couponList;
	}

	public StoreModel[] getStoreList() {
		return storeList;
	}

	public void setStoreList(StoreModel[] storeList) {
		this.storeList = storeList;
	}

	public ProSkuPropsModel[] getSkuProps() {
		return skuProps;
	}

	public void setSkuProps(ProSkuPropsModel[] skuProps) {
		this.skuProps = skuProps;
	}

	public ProPpathIdMapModel[] getPpathIdMap() {
		return ppathIdMap;
	}

	public void setPpathIdMap(ProPpathIdMapModel[] ppathIdMap) {
		this.ppathIdMap = ppathIdMap;
	}

	public ProSkuItemInfoModel[] getItemInfoList() {
		return itemInfoList;
	}

	public void setItemInfoList(ProSkuItemInfoModel[] itemInfoList) {
		this.itemInfoList = itemInfoList;
	}
}
