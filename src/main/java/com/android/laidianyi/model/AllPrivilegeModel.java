/*
 * Serializable holder for one VIP privilege level: its number and name, a picture URL, an array of
 * CurrentPrivilegeModel entries, the consumption points and growth value tied to the level, and an
 * int update flag, all set and read through plain accessors.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class AllPrivilegeModel implements Serializable {
    private int isEnabledUpdate;
    private String picUrl;
    private int privilegeVIPLevel;
	private String privilegeVIPLevelName;
	/**
	 * Setter and getter pass the same array reference, so a caller's later edits to the array show
	 * here.
	 */
	private CurrentPrivilegeModel[] privilegeList;
	private int reachConsumptionPoint;
	private int reachGrowthValue ;
	
	
	public int getIsEnabledUpdate() {
		return isEnabledUpdate;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public CurrentPrivilegeModel[] getPrivilegeList() {
		return privilegeList;
	}
	public int getPrivilegeVIPLevel() {
		return privilegeVIPLevel;
	}
	public String getPrivilegeVIPLevelName() {
		return privilegeVIPLevelName;
	}
	public int getReachConsumptionPoint() {
		return reachConsumptionPoint;
	}
	public int getReachGrowthValue() {
		return reachGrowthValue;
	}
	public void setIsEnabledUpdate(int isEnabledUpdate) {
		this.isEnabledUpdate = isEnabledUpdate;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setPrivilegeList(CurrentPrivilegeModel[] privilegeList) {
		this.privilegeList = privilegeList;
	}
	public void setPrivilegeVIPLevel(int privilegeVIPLevel) {
		this.privilegeVIPLevel = privilegeVIPLevel;
	}
	public void setPrivilegeVIPLevelName(String privilegeVIPLevelName) {
		this.privilegeVIPLevelName = privilegeVIPLevelName;
	}
	public void setReachConsumptionPoint(int reachConsumptionPoint) {
		this.reachConsumptionPoint = reachConsumptionPoint;
	}
	public void setReachGrowthValue(int reachGrowthValue) {
		this.reachGrowthValue = reachGrowthValue;
	}
	@Override
	public String toString() {
		// Prints only the level and the array's identity string, since arrays do not override
		// toString; the elements and the other fields are left out.
		return "AllPrivilegeModel [privilegeVIPLevel=" + privilegeVIPLevel
				+ ", privilegeList=" + privilegeList + "]";
	}
	
	
	
	

}
