/*
 * Carries navigation parameters between screens as one Serializable object: a caller fills the
 * fields it needs through the setters, passes the object on, and the receiver reads them back
 * through the getters. No method checks fields or links them to each other, so each field keeps
 * whatever was last set or its initial value. No serialVersionUID is declared, so the runtime
 * derives one from the class shape, and adding, removing or renaming fields changes it.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

//Act间传递数据类
public class RequestParamsModel implements Serializable{
	/**
	 * keyWord and id start as empty strings rather than null, so a reader that never had them set
	 * can call string methods on them; the two-argument constructor can still store null in
	 * keyWord.
	 */
	private String keyWord = "";
	private String id = "";
	private int type;
	private int itemType;
	private int typeId;
	private String typeName;
	private int catagoryType;   //标识是属于什么类型的分类
	private int searchType;  // 标识搜索的类型
	private boolean isStore;//标识是否是门店
	/**
	 * Starts at -1 while the other unset int fields start at 0, so a reader can tell a load type
	 * that was never set (-1) from an explicit 0.
	 */
	private int loadType = -1;  //加载方式
	private String picUrl = "";
	private String titleString = "";
	private int tmallShopId = 0;
	private int agentShopId = 0;
	private String summary = "";
	private boolean comment = false;
	private boolean isDynamic = false;
	/**
	 * isShowShare starts true while comment and isDynamic start false; a caller that wants no
	 * share option must call setShowShare(false).
	 */
	private boolean isShowShare = true;
	private int commentNum;
	private boolean back;
	private String loadUrl;
	/**
	 * Stays 2 until setCommentType is called.
	 */
	private int commentType = 2;   //评论类型
	private boolean expert;
	
	
	/**
	 * Builds the object for a search: only keyWord and searchType are set, and every other field
	 * keeps its initial value, for example loadType -1 and commentType 2.
	 */
	public RequestParamsModel(String keyWord, int searchType) {
		super();
		this.keyWord = keyWord;
		this.searchType = searchType;
	}

	/**
	 * Leaves every field at its initial value; callers fill it through the setters.
	 */
	public RequestParamsModel() {
		super();
	}

	
	//----------------------get and set---------------------
	public int getAgentShopId() {
		return agentShopId;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	public int getCatagoryType() {
		return catagoryType;
	}

	public void setCatagoryType(int catagoryType) {
		this.catagoryType = catagoryType;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public boolean isBack() {
		return back;
	}

	public void setBack(boolean back) {
		this.back = back;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	
	public boolean isDynamic() {
		return isDynamic;
	}

	/**
	 * The setters for isDynamic, isShowShare and isStore drop the "is" prefix, so they pair with
	 * the isDynamic(), isShowShare() and isStore() getters as boolean properties.
	 */
	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public boolean isShowShare() {
		return isShowShare;
	}

	public void setShowShare(boolean isShowShare) {
		this.isShowShare = isShowShare;
	}
	public boolean isStore() {
		return isStore;
	}

	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}
	
	//----------------------------override-------------------------------
	@Override
	public String toString() {
		// Prints only five fields, in a fixed order, joined by semicolons; the type and keyWord
		// labels have no colon. For typeId 3, catagoryType 1, type 2, searchType 0 and keyWord
		// "shoe" the result is typeId:3;catagoryType:1;type2;searchType:0;keyWordshoe.
		return "typeId:" + typeId+ ";"
				+"catagoryType:" + catagoryType + ";"
				+"type" + type + ";"
				+"searchType:" + searchType + ";"
				+"keyWord" + keyWord;
	}
	
}
