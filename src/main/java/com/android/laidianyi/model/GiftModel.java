/*
 * One gift's picture, title and the points it costs, held as a plain bean.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** A gift of a VIP level's upgrade package. */
public class GiftModel implements Serializable {
	private String picUrl;
	private String title;
	/**
	 * An int that stays 0 until set, so 0 can mean either no cost or a value never supplied.
	 */
	private int exchangePointNum;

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

	public int getExchangePointNum() {
		return exchangePointNum;
	}

	public void setExchangePointNum(int exchangePointNum) {
		this.exchangePointNum = exchangePointNum;
	}
}
