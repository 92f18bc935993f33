/*
 * Carries the content of one share action: title, summary, target url, image url and message text,
 * plus three int codes. The string fields start empty instead of null, so readers can use them
 * without null checks until a setter stores null.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class U1CityShareModel implements Serializable {
	private String title = "";
	private String summary = "";
	private String targeturl = "";
	private String imageurl = "";
	private String msgContent = "";
	private int shareType = -1;  //分享平台
	private int shareId = 0; //分享类型编码
	/**
	 * The initial codes are shareType -1, shareId 0 and codeId 4, and each keeps that value until
	 * its setter is called.
	 */
	private int codeId = 4 ; //后台分享编码
	
	public int getCodeId() {
		return codeId;
	}
	public void setCodeId(int codeId) {
		this.codeId = codeId;
	}
	public String getImageurl() {
		return imageurl;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public int getShareId() {
		return shareId;
	}
	public int getShareType() {
		return shareType;
	}
	public String getSummary() {
		return summary;
	}
	public String getTargeturl() {
		return targeturl;
	}
	public String getTitle() {
		return title;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		// Leaves out msgContent, shareId and codeId; for example, an object with untouched
		// shareType prints 标题:T;图片地址:I;目标地址:U;概况:S;平台:-1.
		return "标题:" + title
				+ ";图片地址:" + imageurl
				+ ";目标地址:" + targeturl
				+ ";概况:" + summary
				+ ";平台:" + shareType;
	}
}
