/*
 * Describes one item a member can obtain with points: record and coupon identifiers, title,
 * picture, remaining quantity, points cost, paid price and exchange type, plus two int codes for
 * coupon terminal and exchange method. The quantity, points and price are kept as strings, so
 * callers that compute with them must parse them and handle null or non-numeric text themselves.
 * Nothing is defaulted, so unset strings are null and unset ints are 0.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class IntegralExchangeModel implements Serializable {
    private String recordId;// 兑换记录id
    private String picUrl;// 图片地址
    private String title;// 标题
    private String surplusNum;// 剩余商品数量
    private String exchagePointNum;// 兑换积分
    private String price;// 实付价格
    /**
     * Stored as a String here, while ExchageRecordModel keeps its exchangeType as an int; moving a
     * value between the two needs an explicit parse.
     */
    private String exchageType;
    private String couponId;// 优惠券Id
    private int useCouponTerminal;
    private int exchageMethod;

    @Override
    public String toString() {
        return "IntegralExchangeModel [recordId=" + recordId + ", picUrl=" + picUrl + ", title=" + title + ", surplusNum=" + surplusNum + ", exchagePointNum=" + exchagePointNum + ", price=" + price + ", exchageType=" + exchageType + ", couponId=" + couponId + "]";
    }

    public String getCouponId() {
        return couponId;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    public String getExchagePointNum() {
        return exchagePointNum;
    }

    public String getExchageType() {
        return exchageType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns the price text exactly as set, with no number formatting or currency applied.
     */
    public String getPrice() {
        return price;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getTitle() {
        return title;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setExchageMethod(int exchageMethod) {
        this.exchageMethod = exchageMethod;
    }

    public void setExchagePointNum(String exchagePointNum) {
        this.exchagePointNum = exchagePointNum;
    }

    public void setExchageType(String exchageType) {
        this.exchageType = exchageType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseCouponTerminal(int useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

}
