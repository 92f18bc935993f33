/*
 * Holds one order's data as received: amounts as strings, states as int codes, and goods, coupons
 * and pictures as arrays. The maputil helpers read it: ReturnStatusHelper turns orderStatus into
 * text and goodsId or moneyId into whether a request exists, and PriceCalculator sums the item
 * list. Nothing here validates or converts a value, so a new instance has null strings and arrays,
 * 0 codes and false flags.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/** An order, or the refund or return made of it: goods, amounts, receiver, shipping and after-sale state. */
public class OrderModel implements Serializable {
	private String tid;
	private String customerId;
	/**
	 * ReturnStatusHelper.hasReturnGoodsApply treats this as a return request id. A value that
	 * trims to a number above 0, e.g. " 12 ", counts as a request, while null, "", "0" or "abc"
	 * parse to 0 and do not.
	 */
	private String goodsId;
	/**
	 * hasRefundApply reads this the same way: "7" means a refund request exists, and anything that
	 * does not parse to a positive int means none.
	 */
	private String moneyId;
	private String taobaoTradeId;
	private String tmallShopId;
	private String createDate;
	private String applyTime;
	/**
	 * Money fields are kept as strings, so any sum or comparison must parse them first.
	 * PriceCalculator does not use them and works from itemList instead.
	 */
	private String payment;
	private String couponValue;
	private String reduceMoney;
	private String transportAmount;
	private String refundMoney;
	private String backMoney;
	private String backReason;
	private String backRemark;
	private String refundReason;
	private String refundRemark;
	private String refundRejectReason;
	private String cancleRemark;
	private String cardNo;
	private String realName;
	private String receiverName;
	private String receiverMobile;
	private String receiverAddress;
	private String expressName;
	private String expressNo;
	/**
	 * ReturnStatusHelper.getOrderStatusText has texts only for 1, 2, 3 and 5; any other code,
	 * including the default 0, gives an empty string.
	 */
	private int orderStatus;
	private int isTabaoOrder;
	/**
	 * ReturnStatusHelper's refund and return text methods cover codes 0 to 3. If these fields are
	 * passed to them, the default 0 of a new instance maps to the first text of each list, not to
	 * an empty one.
	 */
	private int refundStatus;
	private int returnGoodsStatus;
	/**
	 * getCouponTypeText maps 1, 4 and 5 to their own texts and every other value, 0 included, to
	 * the generic coupon text.
	 */
	private int couponType;
	private int totalItemNum;
	private int integralNum;
	private int integralDay;
	private int integralOrderNum;
	private boolean integralOrder;
	private boolean useCoupon;
	/**
	 * PriceCalculator.getItemTotalPrice sums price times num over this array and returns 0 for
	 * null. For example, goods at 9.5 × 2 and 3.0 × 1 give 22.0. Its elements must not be null,
	 * since each one is read there.
	 */
	private OrderGoodsModel[] itemList;
	private OrderCouponModel[] couponList;
	private String[] picInfoList;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}

	public String getTaobaoTradeId() {
		return taobaoTradeId;
	}

	public void setTaobaoTradeId(String taobaoTradeId) {
		this.taobaoTradeId = taobaoTradeId;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getReduceMoney() {
		return reduceMoney;
	}

	public void setReduceMoney(String reduceMoney) {
		this.reduceMoney = reduceMoney;
	}

	public String getTransportAmount() {
		return transportAmount;
	}

	public void setTransportAmount(String transportAmount) {
		this.transportAmount = transportAmount;
	}

	public String getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(String refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(String backMoney) {
		this.backMoney = backMoney;
	}

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	public String getBackRemark() {
		return backRemark;
	}

	public void setBackRemark(String backRemark) {
		this.backRemark = backRemark;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getRefundRemark() {
		return refundRemark;
	}

	public void setRefundRemark(String refundRemark) {
		this.refundRemark = refundRemark;
	}

	public String getRefundRejectReason() {
		return refundRejectReason;
	}

	public void setRefundRejectReason(String refundRejectReason) {
		this.refundRejectReason = refundRejectReason;
	}

	public String getCancleRemark() {
		return cancleRemark;
	}

	public void setCancleRemark(String cancleRemark) {
		this.cancleRemark = cancleRemark;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getIsTabaoOrder() {
		return isTabaoOrder;
	}

	public void setIsTabaoOrder(int isTabaoOrder) {
		this.isTabaoOrder = isTabaoOrder;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public int getReturnGoodsStatus() {
		return returnGoodsStatus;
	}

	public void setReturnGoodsStatus(int returnGoodsStatus) {
		this.returnGoodsStatus = returnGoodsStatus;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public int getTotalItemNum() {
		return totalItemNum;
	}

	public void setTotalItemNum(int totalItemNum) {
		this.totalItemNum = totalItemNum;
	}

	public int getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(int integralNum) {
		this.integralNum = integralNum;
	}

	public int getIntegralDay() {
		return integralDay;
	}

	public void setIntegralDay(int integralDay) {
		this.integralDay = integralDay;
	}

	public int getIntegralOrderNum() {
		return integralOrderNum;
	}

	public void setIntegralOrderNum(int integralOrderNum) {
		this.integralOrderNum = integralOrderNum;
	}

	public boolean isIntegralOrder() {
		return integralOrder;
	}

	public void setIntegralOrder(boolean integralOrder) {
		this.integralOrder = integralOrder;
	}

	public boolean hasUseCoupon() {
		return useCoupon;
	}

	public void setUseCoupon(boolean useCoupon) {
		this.useCoupon = useCoupon;
	}

	/**
	 * The three array getters return the stored array itself, so a change to an element is seen by
	 * every holder of this order.
	 */
	public OrderGoodsModel[] getItemList() {
		return itemList;
	}

	public void setItemList(OrderGoodsModel[] itemList) {
		this.itemList = itemList;
	}

	public OrderCouponModel[] getCouponList() {
		return couponList;
	}

	public void setCouponList(OrderCouponModel[] couponList) {
		this.couponList = couponList;
	}

	public String[] getPicInfoList() {
		return picInfoList;
	}

	public void setPicInfoList(String[] picInfoList) {
		this.picInfoList = picInfoList;
	}
}
