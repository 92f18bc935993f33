/*
 * Holds a serializable snapshot of one customer's account summary: text values such as income,
 * growth values, point and coupon totals and VIP remarks, plus int counters for favourites,
 * orders, unread messages, coupons by kind and orders in each stage. Every field is private and
 * reached only through a getter/setter pair that stores and returns the value unchanged, with no
 * parsing, range check or cross-field rule. Callers may fill it field by field in any order, and
 * toString renders the values as one bracketed line for logging.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the default serialized form follows the field
 * list; adding, removing or retyping a field changes it, and bytes written before such a change
 * may fail to read back.
 */
public class NewCustomerMineInfoModel implements Serializable{
		/**
		 * Income and growth figures are kept as String with no numeric parsing, so a caller doing
		 * arithmetic must parse them, and an unset one reads back as null rather than zero.
		 */
		private String income;
		private String currentGrowthValue;
		private String memberType;
		/**
		 * pointNum and unUseCouponNum are Strings, whereas cashCouponNum and the other per-kind
		 * coupon counts are ints; nothing in this class ties the text total to the int parts.
		 */
		private String pointNum;
		private String unUseCouponNum;
		private String totalGrowthValue;
		/**
		 * isOpenIncome is a String while isOpenSendPoint is an int, so code testing these two
		 * flags must compare a String in one case and an int in the other.
		 */
		private String isOpenIncome;
		private String nickName;
		/**
		 * int fields default to 0, so a getter cannot tell a counter that was never set from one
		 * that was set to 0.
		 */
		private int isOpenSendPoint;
		private int downLoadPointNum;
		private int favorCount;
		private String logo;
		private String qrCodeUrl;
		/**
		 * currentVIPLevelRemark and currentVIPPriviledgeCount are Strings like the other text
		 * fields, unlike the int currentVIPLevel, and read back null until set.
		 */
		private String currentVIPLevelRemark;
		private String currentVIPPriviledgeCount;
		private int orderCount;
		private int unReadSystemMsg;
		private int currentVIPLevel;
		private int cashCouponNum;
		
		private int giftCouponNum;
		private int disCountCouponNum;
		
		private int welfareCouponNum;
		
		
		/**
		 * These four counters are set independently of one another and of orderCount; no value
		 * here is computed from the others, so keeping them consistent is up to the caller.
		 */
		private int waitBuyerPayNum;
		
		private int waitSellerSendGoodsNum;
		
		private int waitBuyerConfirmGoodsNum;
		
		private int returnGoodsNum;
		
		public String getIncome() {
			return income;
		}
		public void setIncome(String income) {
			this.income = income;
		}
		public String getCurrentGrowthValue() {
			return currentGrowthValue;
		}
		public void setCurrentGrowthValue(String currentGrowthValue) {
			this.currentGrowthValue = currentGrowthValue;
		}
		public String getMemberType() {
			return memberType;
		}
		public void setMemberType(String memberType) {
			this.memberType = memberType;
		}
		public String getPointNum() {
			return pointNum;
		}
		public void setPointNum(String pointNum) {
			this.pointNum = pointNum;
		}
		public String getUnUseCouponNum() {
			return unUseCouponNum;
		}
		public void setUnUseCouponNum(String unUseCouponNum) {
			this.unUseCouponNum = unUseCouponNum;
		}
		public String getTotalGrowthValue() {
			return totalGrowthValue;
		}
		public void setTotalGrowthValue(String totalGrowthValue) {
			this.totalGrowthValue = totalGrowthValue;
		}
		public String getIsOpenIncome() {
			return isOpenIncome;
		}
		public void setIsOpenIncome(String isOpenIncome) {
			this.isOpenIncome = isOpenIncome;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public int getIsOpenSendPoint() {
			return isOpenSendPoint;
		}
		public void setIsOpenSendPoint(int isOpenSendPoint) {
			this.isOpenSendPoint = isOpenSendPoint;
		}
		public int getDownLoadPointNum() {
			return downLoadPointNum;
		}
		public void setDownLoadPointNum(int downLoadPointNum) {
			this.downLoadPointNum = downLoadPointNum;
		}
		public int getFavorCount() {
			return favorCount;
		}
		public void setFavorCount(int favorCount) {
			this.favorCount = favorCount;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getQrCodeUrl() {
			return qrCodeUrl;
		}
		public void setQrCodeUrl(String qrCodeUrl) {
			this.qrCodeUrl = qrCodeUrl;
		}
		public String getCurrentVIPLevelRemark() {
			return currentVIPLevelRemark;
		}
		public void setCurrentVIPLevelRemark(String currentVIPLevelRemark) {
			this.currentVIPLevelRemark = currentVIPLevelRemark;
		}
		public String getCurrentVIPPriviledgeCount() {
			return currentVIPPriviledgeCount;
		}
		public void setCurrentVIPPriviledgeCount(String currentVIPPriviledgeCount) {
			this.currentVIPPriviledgeCount = currentVIPPriviledgeCount;
		}
		public int getOrderCount() {
			return orderCount;
		}
		public void setOrderCount(int orderCount) {
			this.orderCount = orderCount;
		}
		public int getUnReadSystemMsg() {
			return unReadSystemMsg;
		}
		public void setUnReadSystemMsg(int unReadSystemMsg) {
			this.unReadSystemMsg = unReadSystemMsg;
		}
		public int getCurrentVIPLevel() {
			return currentVIPLevel;
		}
		public void setCurrentVIPLevel(int currentVIPLevel) {
			this.currentVIPLevel = currentVIPLevel;
		}

		
		/**
		 * barCodeUrl is declared apart from the other fields but behaves the same way: a plain
		 * String that reads back null until its setter is called.
		 */
		private String barCodeUrl;
		public String getBarCodeUrl() {
			return barCodeUrl;
		}
		public void setBarCodeUrl(String barCodeUrl) {
			this.barCodeUrl = barCodeUrl;
		}
		public int getCashCouponNum() {
			return cashCouponNum;
		}
		public void setCashCouponNum(int cashCouponNum) {
			this.cashCouponNum = cashCouponNum;
		}
		public int getGiftCouponNum() {
			return giftCouponNum;
		}
		public void setGiftCouponNum(int giftCouponNum) {
			this.giftCouponNum = giftCouponNum;
		}
		public int getDisCountCouponNum() {
			return disCountCouponNum;
		}
		public void setDisCountCouponNum(int disCountCouponNum) {
			this.disCountCouponNum = disCountCouponNum;
		}
		public int getWelfareCouponNum() {
			return welfareCouponNum;
		}
		public void setWelfareCouponNum(int welfareCouponNum) {
			this.welfareCouponNum = welfareCouponNum;
		}
		public int getWaitBuyerPayNum() {
			return waitBuyerPayNum;
		}
		public void setWaitBuyerPayNum(int waitBuyerPayNum) {
			this.waitBuyerPayNum = waitBuyerPayNum;
		}
		public int getWaitSellerSendGoodsNum() {
			return waitSellerSendGoodsNum;
		}
		public void setWaitSellerSendGoodsNum(int waitSellerSendGoodsNum) {
			this.waitSellerSendGoodsNum = waitSellerSendGoodsNum;
		}
		public int getWaitBuyerConfirmGoodsNum() {
			return waitBuyerConfirmGoodsNum;
		}
		public void setWaitBuyerConfirmGoodsNum(int waitBuyerConfirmGoodsNum) {
			this.waitBuyerConfirmGoodsNum = waitBuyerConfirmGoodsNum;
		}
		public int getReturnGoodsNum() {
			return returnGoodsNum;
		}
		public void setReturnGoodsNum(int returnGoodsNum) {
			this.returnGoodsNum = returnGoodsNum;
		}
		/**
		 * Builds the text by plain concatenation on every call, so a null String field prints as
		 * "null" and int fields print in decimal; it reads no state other than the fields.
		 */
		@Override
		public String toString() {
			return "NewCustomerMineInfoModel [income=" + income
					+ ", currentGrowthValue=" + currentGrowthValue
					+ ", memberType=" + memberType + ", pointNum=" + pointNum
					+ ", unUseCouponNum=" + unUseCouponNum
					+ ", totalGrowthValue=" + totalGrowthValue
					+ ", isOpenIncome=" + isOpenIncome + ", nickName="
					+ nickName + ", isOpenSendPoint=" + isOpenSendPoint
					+ ", downLoadPointNum=" + downLoadPointNum
					+ ", favorCount=" + favorCount + ", logo=" + logo
					+ ", qrCodeUrl=" + qrCodeUrl + ", currentVIPLevelRemark="
					+ currentVIPLevelRemark + ", currentVIPPriviledgeCount="
					+ currentVIPPriviledgeCount + ", orderCount=" + orderCount
					+ ", unReadSystemMsg=" + unReadSystemMsg
					+ ", currentVIPLevel=" + currentVIPLevel
					+ ", cashCouponNum=" + cashCouponNum + ", giftCouponNum="
					+ giftCouponNum + ", disCountCouponNum="
					+ disCountCouponNum + ", welfareCouponNum="
					+ welfareCouponNum + ", waitBuyerPayNum=" + waitBuyerPayNum
					+ ", waitSellerSendGoodsNum=" + waitSellerSendGoodsNum
					+ ", waitBuyerConfirmGoodsNum=" + waitBuyerConfirmGoodsNum
					+ ", returnGoodsNum=" + returnGoodsNum + "]";
		}
		
		
}
