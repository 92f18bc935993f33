/*
 * Carries one ordered line item: picture path, title, ids, SKU text, current and original price,
 * quantities and coupon discount amounts. The four double setters turn NaN into 0 before storing,
 * so the price and coupon-fee getters never return NaN; every other setter stores its argument as
 * given, and toString prints the values in one line.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class OrderGoodsModel implements Serializable{
		private String picPath;
		private String title;
		private String localItemId;
		private String itemOrderId;
		private String productSKU;//产品规格
		private double productPrice;//产品现价
		private double originalPrice;//产品原价
		private int num;
		/**
		 * seletedNum and returnNum are stored independently of num; no setter checks that either
		 * stays within num.
		 */
		private int seletedNum;//选中的数量

		private int returnNum;
		private int itemType;
		/**
		 * Both coupon fee fields start at 0.00, so an item whose fees were never set reports no
		 * discount.
		 */
		private double couponDiscountFee=0.00;

		public double getAvgCouponDiscountFee() {
			return avgCouponDiscountFee;
		}
		public void setAvgCouponDiscountFee(double avgCouponDiscountFee) {
			// A double concatenated with "" yields "NaN" only for NaN, so 0.0/0.0 is stored as 0
			// while 12.5 is stored as 12.5; infinities print as "Infinity" and pass through
			// unchanged.
			this.avgCouponDiscountFee = "NaN".equals(avgCouponDiscountFee+"")?0:avgCouponDiscountFee;
		}

		private double avgCouponDiscountFee=0.00;

		public double getCouponDiscountFee() {
			return couponDiscountFee;
		}
		public void setCouponDiscountFee(double couponDiscountFee) {
			this.couponDiscountFee = "NaN".equals(couponDiscountFee+"")?0:couponDiscountFee;
		}

		public int getItemType() {
			return itemType;
		}
		public void setItemType(int itemType) {
			this.itemType = itemType;
		}
		public int getReturnNum() {
			return returnNum;
		}
		public void setReturnNum(int returnNum) {
			this.returnNum = returnNum;
		}
		public int getSeletedNum() {
			return seletedNum;
		}
		public void setSeletedNum(int seletedNum) {
			this.seletedNum = seletedNum;
		}
		public double getProductPrice() {
			return productPrice;
		}
		/**
		 * The original price is set through setOriginalPrice, which applies the same NaN-to-0 rule
		 * as setProductPrice.
		 */
		public double getOriginalPrice(){
			return originalPrice;
		}
		public void setProductPrice(double productPrice) {
			this.productPrice = "NaN".equals(productPrice+"")?0:productPrice;
		}
		public void setOriginalPrice(double originalPrice) {
			this.originalPrice = "NaN".equals(originalPrice+"")?0:originalPrice;
		}
		
		public String getPicPath() {
			return picPath;
		}
		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getLocalItemId() {
			return localItemId;
		}
		public void setLocalItemId(String localItemId) {
			this.localItemId = localItemId;
		}
		public String getItemOrderId() {
			return itemOrderId;
		}
		public void setItemOrderId(String itemOrderId) {
			this.itemOrderId = itemOrderId;
		}
		public String getProductSKU() {
			return productSKU;
		}
		public void setProductSKU(String productSKU) {
			this.productSKU = productSKU;
		}

		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
		@Override
		public String toString() {
			return "OrderGoodsModel [picPath=" + picPath + ", title=" + title
					+ ", localItemId=" + localItemId + ", itemOrderId="
					+ itemOrderId + ", productSKU=" + productSKU
					+ ", productPrice=" + productPrice + ", originalPrice="
					+ originalPrice + ", num=" + num + ", seletedNum="
					+ seletedNum + ", returnNum=" + returnNum + ", couponDiscountFee="
					+ couponDiscountFee + ", avgCouponDiscountFee="
					+ avgCouponDiscountFee + "]";
		}
		
		
		
}
