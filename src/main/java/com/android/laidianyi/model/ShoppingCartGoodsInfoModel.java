/*
 * Holds one cart entry together with the merchant it belongs to: item details, prices, quantity,
 * stock, sku text, sale state and an array of coupon models. Every scalar value, including price,
 * quantity and stock, is stored as a String, so arithmetic or comparison needs parsing by the
 * caller and fails on null or non-numeric text. The merchant fields businessId, businessName and
 * businessLogo are stored on each entry rather than in a separate merchant object. No setter
 * validates or copies its input.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * 购物车商户商品信息model
 *
 */
public class ShoppingCartGoodsInfoModel implements Serializable {

    /**
     * 本地相关的商品id
     */
    private String localItemId;

    /**
     * 商品标题
     */
    private String title;

    /**
     * 商品图片url
     */
    private String picUrl;

    /**
     * 商品价格
     */
    private String price;
    /**
     * 会员商品价格
     */
    private String memberPrice;

    /**
     * 商品类型
     */
    private String itemType;

    /**
     * 购物车商品数量
     */
    private String itemNum;

    /**
     * 库存数量
     */
    private String storeCount;

    /**
     * 商品sku属性
     */
    private String skuProperty;

    /**
     * 商品状态
     */
    private String onSale;

    /**
     * 是否积攒数量
     */
    private String isOpneRaiseCount;

    /**
     * 优惠券信息
     */
    private ShoppingCartCouponModel[] couponList;

    /**
     * 购物车商品id
     */
    private String itemCartId;

    /**
     * 商户id
     */
    private String businessId;

    /**
     * 商户名称
     */
    private String businessName;

    /**
     * 商户logo
     */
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
     * Returns the stored array itself, not a copy, so changes made through it show up in this
     * model; it is null until setCouponList is called.
     */
    public ShoppingCartCouponModel[] getCouponList() {
        return couponList;
    }

    /**
     * The bean property name follows the field spelling isOpneRaiseCount, so code that maps by
     * property name must use it as written.
     */
    public String getIsOpneRaiseCount() {
        return isOpneRaiseCount;
    }

    public String getItemCartId() {
        return itemCartId;
    }

    /**
     * itemNum and storeCount are separate strings; nothing here keeps itemNum at or below
     * storeCount.
     */
    public String getItemNum() {
        return itemNum;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    /**
     * memberPrice sits beside price and this model does not choose between them, so the caller
     * decides which one to show or charge.
     */
    public String getMemberPrice() {
        return memberPrice;
    }

    /**
     * onSale is text as well, so a check on sale state compares strings rather than a boolean.
     */
    public String getOnSale() {
        return onSale;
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
     * Stores the caller's array reference unchanged; a later change to that array by the caller
     * also changes this model.
     */
    public void setCouponList(ShoppingCartCouponModel[] couponList) {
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

    public void setOnSale(String onSale) {
        this.onSale = onSale;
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
        // Lists every field, with itemCartId and the merchant fields first; couponList is an
        // array, so it prints as the array's type-and-hash string, not the coupons' own toString
        // output.
        return "ShoppingCartGoodsInfoModel [itemCartId=" + itemCartId
                + ", businessId=" + businessId + ", businessName="
                + businessName + ", businessLogo=" + businessLogo
                + ", localItemId=" + localItemId + ", title=" + title
                + ", picUrl=" + picUrl + ", price=" + price + ", memberPrice="
                + memberPrice +", itemType=" + itemType + ", itemNum="
                + itemNum + ", storeCount=" + storeCount + ", skuProperty="
                + skuProperty + ", onSale=" + onSale + ", isOpneRaiseCount="
                + isOpneRaiseCount + ", couponList="
                + couponList + "]";
    }
}
