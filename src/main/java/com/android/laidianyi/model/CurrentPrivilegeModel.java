/*
 * Holds one privilege entry (picture, title, summary, record id, discount text and an array of
 * description lines) as plain fields behind getters and setters, with no logic between them.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class CurrentPrivilegeModel  implements Serializable{
	/**
	 * 特权表 部分特权 基本模型
	 */
	private String picUrl;
	private String title;
	private String summary;
	private String recordId;//特权记录id合id
	private String discount;//购物折扣
	private String[] privilegeDetailList;//多条特权描述
	 
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	/**
	 * 购物折扣
	 */
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	/**
	 * 特权描述
	 */
	public String[] getPrivilegeDetailList() {
		// Returns the stored array itself, so changes to its elements show up in this model.
		return privilegeDetailList;
	}
	public void setPrivilegeDetailList(String[] privilegeDetailList) {
		this.privilegeDetailList = privilegeDetailList;
	}
	@Override
	public String toString() {
		// Prints only picUrl, title, summary and recordId; discount and the description lines are
		// left out.
		return "CurrentPrivilegeModel [picUrl=" + picUrl + ", title=" + title + ", summary=" + summary + ", recordId="
				+ recordId +"]";
	}

	// 单条特权描述
	class PrivilegeDesModel  implements Serializable{
		private String detailDesc;
	 
		/**
		 * Being private, it can only be created by code inside CurrentPrivilegeModel. As a
		 * non-static inner class, each instance also holds a reference to an enclosing
		 * CurrentPrivilegeModel.
		 */
		private PrivilegeDesModel() {
		}
		public String getDetailDesc() {
			return detailDesc;
		}
		public void setDetailDesc(String detailDesc) {
			this.detailDesc = detailDesc;
		}
	}
}
