/*
 * Holds one points-exchange record as plain state: its title, creation date, points spent,
 * identifiers, the exchange code with its status, and links to QR code, bar code and picture
 * images. Every field starts at the Java default (null for strings, 0 for ints) until a setter
 * runs. Each getter returns the stored value untouched, and nothing here checks ranges or formats.
 * Being Serializable, instances can be passed whole between components that serialize objects.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields changes it, and objects serialized before such a change can no longer be read
 * back.
 */
public class ExchageRecordModel implements Serializable {
    private String title;// 标题
    private String created;// 日期
    private int pointNum;// 消耗积分
    private String recordId;// 积分记录id
    private int exchangeType;// 兑换类型
    private int useCouponTerminal;
    private String exchageCode;// 兑换码
    private int exchageStatus;// 状态 0,已兑换，未使用 1，已使用 2，已过期
    private String qrCodeUrl;// 二维码链接地址
    private String barCodeUrl;// 条形码链接地址
    private String picUrl;// 图片地址
    private int exchageMethod;// 兑换方式

    @Override
    public String toString() {
        // Builds a one-line debug text from every field in declaration order, except
        // useCouponTerminal, which is appended last; a null string prints as the text null.
        return "ExchageRecordModel [title=" + title + ", created=" + created + ", pointNum=" + pointNum + ", recordId=" + recordId + ", exchangeType=" + exchangeType + ", exchageCode=" + exchageCode + ", exchageStatus=" + exchageStatus + ", qrCodeUrl=" + qrCodeUrl + ", barCodeUrl=" + barCodeUrl + ", picUrl=" + picUrl + ", exchageMethod=" + exchageMethod + ", useCouponTerminal=" + useCouponTerminal + "]";
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public String getCreated() {
        return created;
    }

    public String getExchageCode() {
        return exchageCode;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    /**
     * Returns the raw int; values outside the codes listed on the field are passed through, since
     * the setter stores whatever it is given.
     */
    public int getExchageStatus() {
        return exchageStatus;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPointNum() {
        return pointNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public int getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setExchageCode(String exchageCode) {
        this.exchageCode = exchageCode;
    }

    public void setExchageMethod(int exchageMethod) {
        this.exchageMethod = exchageMethod;
    }

    public void setExchageStatus(int exchageStatus) {
        this.exchageStatus = exchageStatus;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseCouponTerminal(int useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }
}
