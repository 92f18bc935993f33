/*
 * Bundles a member's point totals with the array of IntegralExchangeModel entries offered for
 * exchange; the array getter returns the stored reference, not a copy.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class IntegralExchangePageModel implements Serializable {
    private int expandPoint; // 本月即将清零的积分数
    private int totalPoint; // 可用积分
    private int availablePoint;
    private IntegralExchangeModel[] availableExchageList; // 列表数据

    public IntegralExchangeModel[] getAvailableExchageList() {
        return availableExchageList;
    }

    public int getAvailablePoint() {
        return availablePoint;
    }

    public int getExpandPoint() {
        return expandPoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setAvailableExchageList(IntegralExchangeModel[] availableExchageList) {
        this.availableExchageList = availableExchageList;
    }

    /**
     * Stores into availablePoint, the field getAvailablePoint returns, even though the setter name
     * ends in Poin; code that sets this value must call it by that exact name.
     */
    public void setAvailablePoin(int availablePoin) {
        this.availablePoint = availablePoin;
    }

    public void setExpandPoint(int expandPoint) {
        this.expandPoint = expandPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

}
