/*
 * Combines a promoted banner or advertisement (title, content, banner, link id, type, memo) with
 * the goods it shows (item id, picture, prices, collect state, item type, pre-sale and like
 * counts) in one serializable object. The three price setters turn NaN into 0.00 before storing,
 * so the price getters never return NaN; other values, including infinities and negatives, are
 * stored unchanged. Strings start as null and every number starts at 0.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class NewArrivalModel implements Serializable {

    private String recommTitle;
    private String advertisementId;
    private String content;
    private String bannerUrl;
    private String memo;
    private int advertisementType;
    private String linkId;
    private String title;
    private String picUrl;
    private String localItemId;
    private double price;
    private double memberPrice;
    /**
     * isCollect is a String, not a boolean, so tests on it compare text.
     */
    private String isCollect;
    private double promotionPrice = 0d;
    //商品类型:1普通商品，2会员团购商品',
    private int itemType;
    private int isPreSale;
    private int likeNum;
    private int hasLike;


    public String getAdvertisementId() {
        return advertisementId;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getContent() {
        return content;
    }

    public int getHasLike() {
        return hasLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public int getItemType() {
        return itemType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getMemo() {
        return memo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getRecommTitle() {
        return recommTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }
    public void setMemberPrice(double memberPrice) {
        // Concatenating a double with an empty string gives "NaN" only for NaN, so
        // setMemberPrice(0.0/0.0) stores 0.00, while setMemberPrice(59.9) gives "59.9", fails the
        // test and stores 59.9 as given.
        if(("NaN").equals(""+memberPrice)) {
            this.memberPrice = 0.00d;
        }else{
            this.memberPrice = memberPrice;
        }
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(double price) {
        // Same NaN test as setMemberPrice: a NaN price becomes 0.00, and any other value, such as
        // 19.0, is kept.
        if(("NaN").equals(""+price)) {
            this.price = 0.00d;
        }else{
            this.price = price;
        }
    }

    public void setPromotionPrice(double promotionPrice) {
        // Applies the NaN-to-0.00 rule to the promotion price too; its field also starts at 0d, so
        // it reads 0 either way until a real number arrives.
        if(("NaN").equals(""+promotionPrice)) {
            this.promotionPrice = 0.00d;
        }else{
            this.promotionPrice = promotionPrice;
        }
    }

    public void setRecommTitle(String recommTitle) {
        this.recommTitle = recommTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
