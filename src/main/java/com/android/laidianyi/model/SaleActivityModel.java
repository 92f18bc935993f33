/*
 * Holds one sale activity as plain fields: times, a summary, a shop id, a type and an item
 * reference made of id, title, type and url. Times are kept as strings, so any parsing or
 * comparison of startTime and endTime is left to the caller.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

//促销活动
public class SaleActivityModel implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized copies readable after compatible changes to the
	 * fields; changing this number makes data serialized under the old number fail to load.
	 */
	private static final long serialVersionUID = 8681448343665446819L;
	private String created;
	private String endTime;
	private int itemWikipediaId;
	private String itemWikipediaTitle;
	private int itemWikipediaType;
	private String itemWikipediaUrl;
	private String startTime;
	private String summary;
	private int tmallShopId;
	private String type;
	/**
	 * Static accessor that returns the class's serialVersionUID constant; it reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCreated() {
		return created;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getItemWikipediaId() {
		return itemWikipediaId;
	}
	public String getItemWikipediaTitle() {
		return itemWikipediaTitle;
	}
	public int getItemWikipediaType() {
		return itemWikipediaType;
	}
	public String getItemWikipediaUrl() {
		return itemWikipediaUrl;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getSummary() {
		return summary;
	}
	public int getTmallShopId() {
		return tmallShopId;
	}
	public String getType() {
		return type;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setItemWikipediaId(int itemWikipediaId) {
		this.itemWikipediaId = itemWikipediaId;
	}
	public void setItemWikipediaTitle(String itemWikipediaTitle) {
		this.itemWikipediaTitle = itemWikipediaTitle;
	}
	public void setItemWikipediaType(int itemWikipediaType) {
		this.itemWikipediaType = itemWikipediaType;
	}
	public void setItemWikipediaUrl(String itemWikipediaUrl) {
		this.itemWikipediaUrl = itemWikipediaUrl;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}
	public void setType(String type) {
		this.type = type;
	}	
}
