/*
 * Groups a member's VIP summary (growth values, current and total level, level name, total points)
 * with two arrays of privilege entries, one for the current level and one for all levels. It only
 * stores what its setters receive and no getter derives anything, so the level name may be null
 * and the counts read 0 until set.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class CustomerPrivilegeModel implements 	Serializable {
	
	/**
	 * VIP特权列表 上级模型
	 */
	private int 	currentGrowthValue;//可成长值
	private int		totalGrowthValue;//总成长值
	private String	currentVIPLevelName;//当前等级名(可能会为空)
	private int		currentVIPLevel; //当前VIP等级
	private int		totalVIPLevel; //共有VIP等级
	private int 	totalPointNum;//总积分
	
	/**
	 * Serializing this model while either array is non-null requires the element types to be
	 * Serializable; CurrentPrivilegeModel is, and AllPrivilegeModel must be too, or writeObject
	 * throws NotSerializableException.
	 */
	private CurrentPrivilegeModel [] currentPrivilegeList;
	private AllPrivilegeModel []  	allPrivilegeList;//所有等级特权列表
	
	public int getCurrentGrowthValue() {
		return currentGrowthValue;
	}
	public void setCurrentGrowthValue(int currentGrowthValue) {
		this.currentGrowthValue = currentGrowthValue;
	}
	public int getTotalGrowthValue() {
		return totalGrowthValue;
	}
	public void setTotalGrowthValue(int totalGrowthValue) {
		this.totalGrowthValue = totalGrowthValue;
	}
	public String getCurrentVIPLevelName() {
		return currentVIPLevelName;
	}
	public void setCurrentVIPLevelName(String currentVIPLevelName) {
		this.currentVIPLevelName = currentVIPLevelName;
	}
	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}
	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}
	public int getTotalVIPLevel() {
		return totalVIPLevel;
	}
	public void setTotalVIPLevel(int totalVIPLevel) {
		this.totalVIPLevel = totalVIPLevel;
	}
	public CurrentPrivilegeModel[] getCurrentPrivilegeList() {
		return currentPrivilegeList;
	}
	public void setCurrentPrivilegeList(
			CurrentPrivilegeModel[] currentPrivilegeList) {
		this.currentPrivilegeList = currentPrivilegeList;
	}
	public AllPrivilegeModel[] getAllPrivilegeList() {
		return allPrivilegeList;
	}
	public void setAllPrivilegeList(AllPrivilegeModel[] allPrivilegeList) {
		this.allPrivilegeList = allPrivilegeList;
	}
	public int getTotalPointNum() {
		return totalPointNum;
	}
	public void setTotalPointNum(int totalPointNum) {
		this.totalPointNum = totalPointNum;
	}
	@Override
	public String toString() {
		// Leaves out currentVIPLevelName and totalPointNum, and the two arrays print as type and
		// hash rather than their entries.
		return "CustomerPrivilegeModel [currentGrowthValue=" + currentGrowthValue + ", totalGrowthValue="
				+ totalGrowthValue + ", currentVIPLevel=" + currentVIPLevel + ", totalVIPLevel=" + totalVIPLevel
				+ ", currentPrivilegeList=" + currentPrivilegeList + ", allPrivilegeList=" + allPrivilegeList + "]";
	}

}
