/*
 * Serializable data holder for one article, shared post or product entry: ids, text, pictures,
 * prices, publisher and supplier details, and counts for comments, praise and shares. Most strings
 * start as empty text, but type, startTime, endTime and summary start as null. The only setter
 * with a side effect is setIsFavorite, which also marks the entry collected. Title has two
 * setters, the boolean recomm has two overloads, and addtime has two getters.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class ArticleInfoModel implements Serializable {
	/**
	 * Zero until set; the other int and double fields also start at zero, except commentType.
	 */
	private int baiKeType = 0;
	/**
	 * Type is kept as text with no initial value, so it is null until setType runs.
	 */
	private String type;
	private int articleId;
	private String title = "";
	private String addtime = "";
	private String introduction = "";
	private String picurl = "";
	private boolean recomm; //是否是推荐的
	private String itemWikipediaType= "";
	/**
	 * Share count is held as text starting empty, not as an int like commentCount and praiseNum.
	 */
	private String sharedCount= "";	//分享次数
	private String comeFrom= "";
	private String businessId= "";
	private String tmallShopLogo= "";	//供应商logo
	private String tmallShopName= "";	//供应商名称
	private int tmallShopId;				//供应商Id
	private int agentShopId;
	private String shareOrderPic= "";
	/**
	 * Price as a double, while currentPrice below is held as a String starting empty.
	 */
	private double itemPrice;		//商品价格
	private int publisherId = 0;	//分享人
	private String publisherUrl = "";	//分享人头像
	private int localItemId;      //本地ID
	/**
	 * Int flag; setIsFavorite(1) also sets isCollect.
	 */
	private int isFavorite;		//是否被收藏
	/**
	 * Boolean form of the favourite state: set directly by setCollect or set to true by
	 * setIsFavorite(1), and never cleared by setIsFavorite.
	 */
	private boolean isCollect;		//是否被收藏
	private int itemTabType;
    private String tid="";
	private String currentPrice="";
    private double commissionPrice;
    private int activeStatus = 0;
    private String created = "";
	private String storeNameList="";
	/**
	 * Unlike most strings here, startTime and endTime have no initial value and stay null until
	 * set.
	 */
	private String endTime;
	private String startTime;
    private int canShareByCurrentAgent  ;  //百科是否能分享
	/**
	 * Double that stays 0.0 until set; nothing in this class derives it from the picture.
	 */
	private double picAspectRatio;    //图片宽高比例

	private String recommendTime  = "";   //  推荐时间
	private int    isTop = 0;   //  置顶
	private String  shareOrderPicOne = "";
	/**
	 * myOrder and comment are booleans with explicit false defaults, read through isMyOrder and
	 * isComment.
	 */
	private boolean  myOrder = false;
    private String  city = "";
	private int  commentCount;   //评论数量
	private int isPraise;    //是否点赞
	private int praiseNum;      //点赞数量
	private boolean comment = false;  //是否有评论
	/**
	 * Starts at 2 rather than 0, the only int field with a non-zero default.
	 */
	private int  commentType = 2;      //评价类型

    private int  regionalLabels = 0;  //地区标签
	
	public int getActiveStatus() {
		return activeStatus;
	}

	/**
	 * Same value as getAddtime; both read addtime, so either name works for callers.
	 */
	public String getAddTime() {
		return addtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public int getAgentShopId() {
		return agentShopId;
	}

	
	public int getArticleId() {
		return articleId;
	}
	
	public int getBaiKeType() {
		return baiKeType;
	}
	
	public String getBusinessId() {
		return businessId;
	}
	
	public int getCanShareByCurrentAgent() {
		return canShareByCurrentAgent;
	}

	public String getCity() {
		return city;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getCommentType() {
		return commentType;
	}

	public double getCommissionPrice() {
		return commissionPrice;
	}

	public String getCreated() {
		return created;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public int getIsTop() {
		return isTop;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public int getItemTabType() {
		return itemTabType;
	}

	public String getItemWikipediaType() {
		return itemWikipediaType;
	}

	public int getLocalItemId() {
		return localItemId;
	}

	public double getPicAspectRatio() {
		return picAspectRatio;
	}

	public String getPicurl() {
		return picurl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public int getPublisherId() {
		return publisherId;
	}

	public String getPublisherUrl() {
		return publisherUrl;
	}

	/**
	 * Reads the primitive field, so it is false until either setRecomm overload runs.
	 */
	public boolean getRecomm() {
		return recomm;
	}

	public String getRecommendTime() {
		return recommendTime;
	}

	public int getRegionalLabels() {
		return regionalLabels;
	}

	public String getShareOrderPic() {
		return shareOrderPic;
	}

	public String getShareOrderPicOne() {
		return shareOrderPicOne;
	}

	public String getSharedCount() {
		return sharedCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStoreNameList() {
		return storeNameList;
	}

	/**
	 * Returns null until setSummary is called, since summary has no initial value.
	 */
	public String getSummary() {
		return summary;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public String getTmallShopLogo() {
		return tmallShopLogo;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public String getType() {
		return type;
	}

	/**
	 * Reads the boolean, which can still be true after isFavorite is set back to 0, as the
	 * setIsFavorite trace shows.
	 */
	public boolean isCollect() {
		return isCollect;
	}

	public boolean isComment() {
		return comment;
	}

	public boolean isMyOrder() {
		return myOrder;
	}

	public void setActiveStatus(int activeStatus) {
		this.activeStatus = activeStatus;
	}

	public void setAddtime(String addTime) {
		this.addtime = addTime;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public void setBaiKeType(int baiKeType) {
		this.baiKeType = baiKeType;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setCanShareByCurrentAgent(int canShareByCurrentAgent) {
		this.canShareByCurrentAgent = canShareByCurrentAgent;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Sets only isCollect; isFavorite keeps its previous int value.
	 */
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public void setCommissionPrice(double commissionPrice) {
		this.commissionPrice = commissionPrice;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsFavorite(int isFavorite) {
		// Trace: setIsFavorite(1) sets isCollect true and isFavorite to 1; a later
		// setIsFavorite(0) makes isFavorite 0 but leaves isCollect true until setCollect(false).
		if(isFavorite == 1)
			this.isCollect = true;
		this.isFavorite = isFavorite;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setItemTabType(int itemTabType) {
		this.itemTabType = itemTabType;
	}

	public void setItemWikipediaType(String itemWikipediaType) {
		this.itemWikipediaType = itemWikipediaType;
	}

	public void setLocalItemId(int localItemId) {
		this.localItemId = localItemId;
	}

	public void setMyOrder(boolean myOrder) {
		this.myOrder = myOrder;
	}

	public void setPicAspectRatio(double picAspectRatio) {
		this.picAspectRatio = picAspectRatio;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public void setPublisherUrl(String publisherUrl) {
		this.publisherUrl = publisherUrl;
	}

	/**
	 * Boxed overload; its value is unboxed into the primitive field, so a null argument throws
	 * NullPointerException.
	 */
	public void setRecomm(Boolean recomm) {
		this.recomm = recomm;
	}

	/**
	 * Primitive overload, chosen for boolean arguments, while a Boolean argument picks the boxed
	 * one.
	 */
	public void setRecomm(boolean recomm) {
		this.recomm = recomm;
	}

	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}

	public void setRegionalLabels(int regionalLabels) {
		this.regionalLabels = regionalLabels;
	}

	public void setShareOrderPic(String shareOrderPic) {
		this.shareOrderPic = shareOrderPic;
	}

	public void setShareOrderPicOne(String shareOrderPicOne) {
		this.shareOrderPicOne = shareOrderPicOne;
	}

	public void setSharedCount(String sharedCount) {
		this.sharedCount = sharedCount;
	}

	/**
	 * Declared among the setters but an ordinary field; it has no initializer, so it stays null
	 * until setSummary.
	 */
	private String summary;

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStoreNameList(String storeNameList) {
		this.storeNameList = storeNameList;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	/**
	 * Sets the same title field as setTitle; both spellings write one value.
	 */
	public void setTitile(String title) {
		this.title = title;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * The parameter is named id but it writes tmallShopId, not articleId.
	 */
	public void setTmallShopId(int id) {
		this.tmallShopId = id;
	}


	public void setTmallShopLogo(String tmallShopLogo) {
		this.tmallShopLogo = tmallShopLogo;
	}
	
	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Labels articleId as id and created as sharetime, and leaves out type, activeStatus,
		// storeNameList, startTime, endTime, city, regionalLabels and summary.
		return "ArticleInfo [baiKeType=" + baiKeType + ", id=" + articleId
				+ ", title=" + title + ", addtime=" + addtime
				+ ", introduction=" + introduction + ", picurl=" + picurl
				+ ", recomm=" + recomm + ", itemWikipediaType="
				+ itemWikipediaType + ", sharedCount=" + sharedCount
				+ ", comeFrom=" + comeFrom + ", businessId=" + businessId
				+ ", tmallShopLogo=" + tmallShopLogo + ", tmallShopName="
				+ tmallShopName + ", itemPrice=" + itemPrice
				+ ", shareOrderPic=" + shareOrderPic + ", tmallShopId="
				+ tmallShopId + ", agentShopId=" + agentShopId
				+ ", publisherId=" + publisherId + ", publisherUrl="
				+ publisherUrl + ", localItemId=" + localItemId
				+ ", isFavorite=" + isFavorite + ", isCollect=" + isCollect
				+ ", itemTabType=" + itemTabType + ", tid=" + tid
				+ ", currentPrice=" + currentPrice + ", commissionPrice="
				+ commissionPrice + ", sharetime=" + created+ ", picAspectRatio="
				+ picAspectRatio + ", canShareByCurrentAgent="
				+ canShareByCurrentAgent + ", recommendTime=" + recommendTime
				+ ", isTop=" + isTop + ", shareOrderPicOne=" + shareOrderPicOne
				+ ", myOrder=" + myOrder + ", commentCount=" + commentCount
				+ ", isPraise=" + isPraise + ", praiseNum=" + praiseNum
				+ ", comment=" + comment + ", commentType=" + commentType + "]";
	}



}
