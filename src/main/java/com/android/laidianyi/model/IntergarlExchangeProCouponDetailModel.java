/*
 * Extends CouponDetailModel with what a points-exchange detail needs: points state, required
 * points, a receive flag, express tips, remaining and total counts, an exchange method code, and
 * three arrays describing SKU properties, item info and property-path mappings. The arrays are
 * stored and returned by reference without copying or null checks, and all ints default to 0.
 */
package com.android.laidianyi.model;

/**
 * 积分兑换商品优惠券详情
 */
public class IntergarlExchangeProCouponDetailModel extends CouponDetailModel {
    /**
     * Held as an int, not a boolean, so callers compare against whatever number the data supplies;
     * it is 0 until set.
     */
    private int availablePoint;// 是否够积分兑换
    private int isRecive;
    private int exchangePointNum;// 兑换优惠券需要的积分
    private String expressTips;
    private int remainNum;
    private int totalNum;
    private int exchageMethod;
    private ProSkuPropsModel[] skuProps;
    private ProSkuItemInfoModel[] itemInfoList;
    private ProPpathIdMapModel[] ppathIdMap;

    public int getAvailablePoint() {
        return availablePoint;
    }

    public int getExchageMethod() {
        return exchageMethod;
    }

    public int getExchangePointNum() {
        return exchangePointNum;
    }

    public String getExpressTips() {
        return expressTips;
    }

    public int getIsRecive() {
        return isRecive;
    }

    public ProSkuItemInfoModel[] getItemInfoList() {
        return itemInfoList;
    }

    public ProPpathIdMapModel[] getPpathIdMap() {
        return ppathIdMap;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public ProSkuPropsModel[] getSkuProps() {
        return skuProps;
    }

    /**
     * Reads totalNum; the accessor pair is named getTotaNum and setTotaNum, so callers must use
     * these exact names.
     */
    public int getTotaNum() {
        return totalNum;
    }

    public void setAvailablePoint(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public void setExchageMethod(int exchageMethod) {
        this.exchageMethod = exchageMethod;
    }

    public void setExchangePointNum(int exchangePointNum) {
        this.exchangePointNum = exchangePointNum;
    }

    public void setExpressTips(String expressTips) {
        this.expressTips = expressTips;
    }

    public void setIsRecive(int isRecive) {
        this.isRecive = isRecive;
    }

    public void setItemInfoList(ProSkuItemInfoModel[] itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public void setPpathIdMap(ProPpathIdMapModel[] ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setSkuProps(ProSkuPropsModel[] skuProps) {
        this.skuProps = skuProps;
    }

    public void setTotaNum(int totaNum) {
        this.totalNum = totaNum;
    }

}
