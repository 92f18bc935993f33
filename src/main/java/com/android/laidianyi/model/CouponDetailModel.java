/*
 * Holds the details of one coupon as plain mutable fields, each with a getter and setter, and
 * nothing validates or converts them. Unlike CashCouponModel, the face value and the source are
 * Strings and the record id is an int, and no field has an initializer, so every String reads null
 * and every int reads 0 until it is set. A second group near the end holds the amount text, rules,
 * description, picture, status and a single StoreModel. The class is Serializable with no declared
 * serialVersionUID, so adding, removing or retyping a field changes the computed id, and instances
 * serialized earlier then fail to deserialize.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class CouponDetailModel implements Serializable {

	/**
	 * Kept as text rather than the double that CashCouponModel uses, so any arithmetic on the face
	 * value needs the caller to parse it and to handle null or non-numeric text.
	 */
	private String couponValue;
	private int recordId;
	private String couponCode;
	private String startTime;
	private String endTime;
	private String storeLimitTips;
	private String useRangeTips;
	private int couponType;
	private String title;
	private String couponFrom;
	/**
	 * Serializing this model while storeList, or store below, is non-null requires StoreModel to
	 * be Serializable; otherwise writeObject throws NotSerializableException.
	 */
	private StoreModel[] storeList;
	private String applicableCategory;
	/**
	 * These four counters default to 0 when they are never set, so a real 0 cannot be told apart
	 * from a value the source left out.
	 */
	private int shareAddValue;
	private int totalIncrementCoupon;
	private int alreadyIncrementCoupon;
	private int totalIncrementValue;
	private String backPic;
    /**
     * Left unset it reads 0, which by the listed codes is the case where the coupon can also be
     * used outside the current channel, not an unknown channel.
     */
    private int useCouponTerminal;//使用渠道，-1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
    //图片中间小字提示语
    private String useCouponTerminalTips;

	/**
	 * @return 获取优惠券面值(单位元)
	 */
	public String getCouponValue() {
		return couponValue;
	}

	/**
	 * @param couponValue 设置优惠券面值(单位元)
	 */
	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	/**
	 * @return 获取领取表记录ID
	 */
	public int getRecordId() {
		return recordId;
	}

	/**
	 * @param recordId 设置领取表记录ID
	 */
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * @return 获取优惠券码
	 */
	public String getCouponCode() {
		return couponCode;
	}

	/**
	 * @param couponCode 设置优惠券码
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * @return 获取开始使用日期
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime 设置开始使用日期
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return 获取失效时间
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime 设置失效时间
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return 用券门店限制
	 */
	public String getStoreLimitTips() {
		return storeLimitTips;
	}

	/**
	 * @param storeLimitTips 用券门店限制
	 */
	public void setStoreLimitTips(String storeLimitTips) {
		this.storeLimitTips = storeLimitTips;
	}

	/**
	 * @return 适用商品范围
	 */
	public String getUseRangeTips() {
		return useRangeTips;
	}

	/**
	 * @param useRangeTips 适用商品范围
	 */
	public void setUseRangeTips(String useRangeTips) {
		this.useRangeTips = useRangeTips;
	}

	/**
	 * @return 优惠券类型, [随机分类:0,普通优惠券:1,服务优惠券:2,新消息分享粉丝优惠券:3,社群优惠券:5,老销售拉粉丝送新用券:6]
	 */
	public int getCouponType() {
		return couponType;
	}

	/**
	 * @param couponType 优惠券类型, [随机分类:0,普通优惠券:1,服务优惠券:2,新消息分享粉丝优惠券:3,社群优惠券:5,老销售拉粉丝送新用券:6]
	 */
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	/**
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return 优惠券来源
	 */
	public String getCouponFrom() {
		return couponFrom;
	}

	/**
	 * @param couponFrom 优惠券来源
	 */
	public void setCouponFrom(String couponFrom) {
		this.couponFrom = couponFrom;
	}

	/**
	 * @return 所属门店
	 */
	public StoreModel[] getStoreList() {
		// Returns the stored array itself, not a copy, so writing into the returned array changes
		// this model.
		return storeList;
	}

	/**
	 * @param storeList 所属门店
	 */
	public void setStoreList(StoreModel[] storeList) {
		this.storeList = storeList;
	}

	/**
	 * @return 适用类目ID
	 */
	public String getApplicableCategory() {
		return applicableCategory;
	}

	/**
	 * @param applicableCategory 适用类目ID
	 */
	public void setApplicableCategory(String applicableCategory) {
		this.applicableCategory = applicableCategory;
	}

	/**
	 * @return 分享增加过期天数
	 */
	public int getShareAddValue() {
		return shareAddValue;
	}

	/**
	 * @param shareAddValue 分享增加过期天数
	 */
	public void setShareAddValue(int shareAddValue) {
		this.shareAddValue = shareAddValue;
	}

	/**
	 * @return 需邀请总人数
	 */
	public int getTotalIncrementCoupon() {
		return totalIncrementCoupon;
	}

	/**
	 * @param totalIncrementCoupon 需邀请总人数
	 */
	public void setTotalIncrementCoupon(int totalIncrementCoupon) {
		this.totalIncrementCoupon = totalIncrementCoupon;
	}

	/**
	 * @return 已邀请总人数
	 */
	public int getAlreadyIncrementCoupon() {
		return alreadyIncrementCoupon;
	}

	/**
	 * @param alreadyIncrementCoupon 已邀请总人数
	 */
	public void setAlreadyIncrementCoupon(int alreadyIncrementCoupon) {
		this.alreadyIncrementCoupon = alreadyIncrementCoupon;
	}

	/**
	 * @return 新增优惠券额
	 */
	public int getTotalIncrementValue() {
		return totalIncrementValue;
	}

	/**
	 * @param totalIncrementValue 新增优惠券额
	 */
	public void setTotalIncrementValue(int totalIncrementValue) {
		this.totalIncrementValue = totalIncrementValue;
	}

	 
	public String getBackPic() {
		return backPic;
	}

	public void setBackPic(String backPic) {
		this.backPic = backPic;
	}

	@Override
	public String toString() {
		// Covers the first group of fields only, so couponAmount through store are not printed.
		// storeList is concatenated through Object.toString, so it shows the array type and hash,
		// not the stores.
		return "CouponDetailModel [couponValue=" + couponValue + ", recordId=" + recordId + ", couponCode=" + couponCode
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", storeLimitTips=" + storeLimitTips
				+ ", useRangeTips=" + useRangeTips + ", couponType=" + couponType + ", title=" + title + ", couponFrom="
				+ couponFrom + ", storeList=" + storeList + ", applicableCategory=" + applicableCategory
				+ ", shareAddValue=" + shareAddValue + ", totalIncrementCoupon=" + totalIncrementCoupon
				+ ", alreadyIncrementCoupon=" + alreadyIncrementCoupon + ", totalIncrementValue=" + totalIncrementValue
				+ ", backPic=" + backPic + ", useCouponTerminal=" + useCouponTerminal + ", useCouponTerminalTips="
				+ useCouponTerminalTips + "]";
	}

	/**
	 * @return 获取使用渠道
	 */
	public int getUseCouponTerminal() {
		return useCouponTerminal;
	}


	/**
	 *  设置使用渠道，-1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
	 * @param useCouponTerminal -1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
	 */
	public void setUseCouponTerminal(int useCouponTerminal) {
		this.useCouponTerminal = useCouponTerminal;
	}

	/**
	 * @return 使用渠道图片中间小字提示语
	 */
	public String getUseCouponTerminalTips() {
		return useCouponTerminalTips;
	}


	/**
	 * @param useCouponTerminalTips 使用渠道图片中间小字提示语
	 */
	public void setUseCouponTerminalTips(String useCouponTerminalTips) {
		this.useCouponTerminalTips = useCouponTerminalTips;
	}

	// what the record detail (VoucherDetailActivity) reads besides: amount text, rules, description, picture,
	// status (1 used) and the nearest store
	private String couponAmount;
	/**
	 * Like the fields above, these start as null or 0. couponStatus therefore reads 0 until it is
	 * set, which is not the used value 1.
	 */
	private String useRulesTip;
	private String describe;
	private String imgUrl;
	private int couponStatus;
	/**
	 * A single store kept apart from storeList; the two are set independently and nothing here
	 * keeps them consistent.
	 */
	private StoreModel store;

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getUseRulesTip() {
		return useRulesTip;
	}

	public void setUseRulesTip(String useRulesTip) {
		this.useRulesTip = useRulesTip;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
	}

	public StoreModel getStore() {
		return store;
	}

	public void setStore(StoreModel store) {
		this.store = store;
	}
}
