/*
 * Carries a member's points, VIP level with its name, growth value and a target level figure,
 * together with the array of GiftModel entries offered to that member. All values stay at Java
 * defaults until set, and no accessor validates or converts them.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class GiftListModel implements Serializable {
    private int totalPointNum;// 我的积分
    private int currentVIPLevel;// 我的会员等级
    private String currentVIPLevelName;// 我的会员等级,名称
    private int currentGrowthValue;// 我的成长值
    private GiftModel[] packageList;
    private int totalVIPLevel;// 升级需要的成长值

    public int getCurrentGrowthValue() {
        return currentGrowthValue;
    }

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getCurrentVIPLevelName() {
        return currentVIPLevelName;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this model; it
     * is null until setPackageList runs.
     */
    public GiftModel[] getPackageList() {
        return packageList;
    }

    public int getTotalPointNum() {
        return totalPointNum;
    }

    public int getTotalVIPLevel() {
        return totalVIPLevel;
    }

    public void setCurrentGrowthValue(int currentGrowthValue) {
        this.currentGrowthValue = currentGrowthValue;
    }

    public void setCurrentVIPLevel(int currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public void setCurrentVIPLevelName(String currentVIPLevelName) {
        this.currentVIPLevelName = currentVIPLevelName;
    }

    public void setPackageList(GiftModel[] packageList) {
        this.packageList = packageList;
    }

    public void setTotalPointNum(int totalPointNum) {
        this.totalPointNum = totalPointNum;
    }

    public void setTotalVIPLevel(int totalVIPLevel) {
        this.totalVIPLevel = totalVIPLevel;
    }

}
