package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so adding or removing a field changes the computed id,
 * and a stored or passed instance written by the old class no longer deserializes.
 */
public class CashCouponModel implements Serializable{
	
	
	/**
	 * 现金券信息
	 */
	private double couponValue;
	/**
	 * String fields start as "" rather than null, so callers can read them before the server fills
	 * them without a null check; the fields without an initializer stay null.
	 */
	private String recordId="";
	private String couponCode="";
	private String startTime="";
	private String endTime="";
	private String storeLimitTips="";
	private String useRangeTips="";
	private String backPic="";//背景图
	private int remainNum;//剩余可用数量
	/**
	 * Only 0, 1 and -1 are listed here; any other value reaches callers unchanged, because
	 * setStatus does not check it.
	 */
	private int status=0;//现金券状态：0：即将生效   1：可用  -1 已用  
	/**
	 * This is UI state for whether a list row is expanded. It is serialized with the rest of the
	 * model, so it travels with the object when the object is passed between screens.
	 */
	boolean isExpand=false;
	/**
	 * This is an int flag, not a boolean: 1 means received and 0 means not received, and no other
	 * value is rejected.
	 */
	private int isRecive=0;//领取状态：1：已领取  0：未领取
	private int exchangePointNum;//兌換券所需要的積分
	private int availablePoint;
	private int couponType;//現金券類型：0：普通現金券 1：辫识码类型的现金券 
	private String title;//現金券標題
	private String qrCodeUrl;//二維碼地址
	private String exchangeTime;//兌換時間
	private int expireCouponNum;//更多兌換券里面過期券的數量
	private int isGuiderSend;//0:自己兌換，1：導購發的券
	private int couponFrom;//現金券來源 格式：0系统发放，1社群推广

    /**
     * This can be -1, so any code that treats it as a boolean or as an index must handle the
     * negative value first.
     */
    private int useCouponTerminal; //使用渠道，-1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
	private String useCouponTerminalTips;//圖片中間小字提示語
	private String barCodeUrl;//条形码地址
	/**
	 * 获取兑换积分券可用的积分
	 * @return
	 */
	public int getAvailablePoint() {
		return availablePoint;
	}
	
	/**
	 * 设置兑换积分券可用的积分
	 */
	public void setAvailablePoint(int availablePoint) {
		this.availablePoint = availablePoint;
	}
	
	/**
	 * 获取背景图
	 */
	public String getBackPic() {
		return backPic;
	}
	/**
	 * 设置背景图
	 * @param backPic
	 */
	public void setBackPic(String backPic) {
		this.backPic = backPic;
	}
	/**
	 * 获取现金券码
	 */
	public String getCouponCode() {
		return couponCode;
	}
	/**
	 * 设置现金券码
	 * @param couponCode
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	
	/**
	 * 获取现金券面值(单位元)
	 * @return
	 */
	public double getCouponValue() {
		// The value is a double in yuan, so a value like 0.1 + 0.2 shows as 0.30000000000000004
		// unless it is formatted before display.
		return couponValue;
	}
	/**
	 * 设置现金券面值(单位元)
	 * @param couponValue
	 */
	public void setCouponValue(double couponValue) {
		this.couponValue = couponValue;
	}
	/**
	 * 获取失效日期
	 * @return
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * 设置失效日期
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * 获取领取表记录ID
	 * @return
	 */
	public String getRecordId() {
		return recordId;
	}
	/**
	 * 设置领取表记录ID
	 * @param recordId
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	/**
	 * 获取剩余可用数量
	 * 备注：TYPE=0，现金券数量；TYPE=1，可用积兑换券数量
	 * @return
	 */
	public int getRemainNum() {
		// The meaning depends on the type: with TYPE 0 this counts coupons, with TYPE 1 it counts
		// exchangeable point coupons.
		return remainNum;
	}
	/**
	 * 设置剩余可用数量
	 * 备注：TYPE=0，现金券数量；TYPE=1，可以兑换积分券数量
	 * @param remainNum
	 */
	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}
	/**
	 * 获取开始使用日期
	 * @return
	 */
	public String getStartTime() {
		return startTime;
	}
	/**
	 * 设置开始使用日期
	 * @param startTime
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * 获取用券门店限制
	 * @return
	 */
	public String getStoreLimitTips() {
		return storeLimitTips;
	}
	/**
	 * 设置用券门店限制
	 * @param storeLimitTips
	 */
	public void setStoreLimitTips(String storeLimitTips) {
		this.storeLimitTips = storeLimitTips;
	}
	/**
	 * 获取适用商品范围
	 * @return
	 */
	public String getUseRangeTips() {
		return useRangeTips;
	}
	/**
	 * 设置适用商品范围
	 * @param useRangeTips
	 */
	public void setUseRangeTips(String useRangeTips) {
		this.useRangeTips = useRangeTips;
	}
	/**
	 * 现金券状态
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * 现金券状态
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 是否已领取标识
	 * @return
	 */
	public int getIsRecive() {
		return isRecive;
	}
	/**
	 * 是否已领取标识
	 * @param isRecive
	 */
	public void setIsRecive(int isRecive) {
		this.isRecive = isRecive;
	}
	
	/**
	 * 是否展开
	 */
	public boolean isExpand() {
		return isExpand;
	}
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	
	/**
	 * 获取兑换积分券所需要的积分
	 * @return
	 */
	public int getExchangePointNum() {
		return exchangePointNum;
	}
	/**
	 * 设置兑换积分券所需要的积分
	 * @param exchangePointNum
	 */
	public void setExchangePointNum(int exchangePointNum) {
		this.exchangePointNum = exchangePointNum;
	}
	
	/**
	 * 获取现金券类型
	 * @return
	 */
	public int getCouponType() {
		return couponType;
	}
	
	/**
	 * 设置现金券类型
	 * @param couponType 0：普通現金券 1：辫识码类型的现金券 
	 */
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	/**
	 * 获取现金券标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 设置现金券标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 获取二维码地址
	 * @return
	 */
	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	/**
	 * 设置二维码地址
	 * @param qrCodeUrl
	 */
	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	/**
	 * 获取兑换时间
	 * @return
	 */
	public String getExchangeTime() {
		return exchangeTime;
	}
	
	/**
	 * 设置兑换时间
	 * @param exchangeTime
	 */
	public void setExchangeTime(String exchangeTime) {
		this.exchangeTime = exchangeTime;
	}

	/**
	 *获取更多兑换券里面 过期券 的个数
	 * @return
	 */
	public int getExpireCouponNum() {
		return expireCouponNum;
	}

	/**
	 *设置更多兑换券里面 过期券 的个数
	 * @param expireCouponNum
	 */
	public void setExpireCouponNum(int expireCouponNum) {
		this.expireCouponNum = expireCouponNum;
	}

	/**
	 * 0:自己兌換，1：導購發的券
	 * @return
	 */
	public int getIsGuiderSend() {
		return isGuiderSend;
	}

	/**
	 ** 0:自己兌換，1：導購發的券
	 * @param isGuiderSend 0:自己兌換，1：導購發的券
	 */
	public void setIsGuiderSend(int isGuiderSend) {
		this.isGuiderSend = isGuiderSend;
	}
	
	/**
	 * 获取現金券来源
	 * @return 0系统发放，1社群推广
	 */
	public int getCouponFrom() {
		return couponFrom;
	}
	
	/** 
	 * 设置現金券来源
	 * @param couponFrom 0系统发放，1社群推广
	 */
	public void setCouponFrom(int couponFrom) {
		this.couponFrom = couponFrom;
	}
	
	/**
	 *
	 * @return  使用渠道，-1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
	 */
	public int getUseCouponTerminal() {
		return useCouponTerminal;
	}
	/**
	 *
	 * @param useCouponTerminal 使用渠道，-1:除微商城使用外；0:当前渠道以外也可使用；1:当前渠道使用
	 */
	public void setUseCouponTerminal(int useCouponTerminal) {
		this.useCouponTerminal = useCouponTerminal;
	}	
	
	/**
	 * @return 小字提示语のvalue
	 */
	public String getUseCouponTerminalTips() {
		return useCouponTerminalTips;
	}
	
	/**
	 * @param useCouponTerminalTips 小字提示语のvalue
	 */
	public void setUseCouponTerminalTips(String useCouponTerminalTips) {
		this.useCouponTerminalTips = useCouponTerminalTips;
	}
	
	public String getBarCodeUrl() {
		return barCodeUrl;
	}

	public void setBarCodeUrl(String barCodeUrl) {
		this.barCodeUrl = barCodeUrl;
	}

	/**
	 * Lists every field, including the UI-only isExpand, and is meant for logging.
	 */
	@Override
	public String toString() {
		return "CashCouponModel [couponValue=" + couponValue + ", recordId=" + recordId + ", couponCode=" + couponCode
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", storeLimitTips=" + storeLimitTips
				+ ", useRangeTips=" + useRangeTips + ", backPic=" + backPic + ", remainNum=" + remainNum + ", status="
				+ status + ", isExpand=" + isExpand + ", isRecive=" + isRecive + ", exchangePointNum="
				+ exchangePointNum + ", availablePoint=" + availablePoint + ", couponType=" + couponType + ", title="
				+ title + ", qrCodeUrl=" + qrCodeUrl + ", exchangeTime=" + exchangeTime + ", expireCouponNum="
				+ expireCouponNum + ", isGuiderSend=" + isGuiderSend + ", couponFrom=" + couponFrom
				+ ", useCouponTerminal=" + useCouponTerminal + ", useCouponTerminalTips=" + useCouponTerminalTips
				+ ", barCodeUrl=" + barCodeUrl + "]";
	}

	
}
