/*
 * Extends CashCouponModel with add-value coupon data: the value from sharing, total and already
 * counts of increment coupons, the total increment value, an advertisement picture and an
 * applicable category. A second block adds the coupon name, a full-money-minus amount, applicable
 * brand, category and goods with their ids, increment instruction text and type, and imgHigh.
 * Every member here is a plain field or accessor, with no checks and no derived values.
 */
package com.android.laidianyi.model;

public class CashAddValueCouponModel extends CashCouponModel{
	
	/**
	 * Fixed stream id for Java serialization, so adding or removing fields keeps previously
	 * serialized instances readable rather than failing with InvalidClassException.
	 */
	private static final long serialVersionUID = -4460561323716881826L;
	private int	shareAddValue;
	private int totalIncrementCoupon;
	private int alreadyIncrementCoupon;
	private int totalIncrementValue;
	private String advisementPic;
	private String applicableCategory;
	
	/**
	 * Static accessor for the constant above; it returns the same number for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAdvisementPic() {
		return advisementPic;
	}
	public int getAlreadyIncrementCoupon() {
		return alreadyIncrementCoupon;
	}
	public String getApplicableCategory() {
		return applicableCategory;
	}
	public int getShareAddValue() {
		return shareAddValue;
	}
	public int getTotalIncrementCoupon() {
		return totalIncrementCoupon;
	}
	public int getTotalIncrementValue() {
		return totalIncrementValue;
	}
	public void setAdvisementPic(String advisementPic) {
		this.advisementPic = advisementPic;
	}
	public void setAlreadyIncrementCoupon(int alreadyIncrementCoupon) {
		this.alreadyIncrementCoupon = alreadyIncrementCoupon;
	}
	public void setApplicableCategory(String applicableCategory) {
		this.applicableCategory = applicableCategory;
	}
	public void setShareAddValue(int shareAddValue) {
		this.shareAddValue = shareAddValue;
	}
	public void setTotalIncrementCoupon(int totalIncrementCoupon) {
		this.totalIncrementCoupon = totalIncrementCoupon;
	}
	public void setTotalIncrementValue(int totalIncrementValue) {
		this.totalIncrementValue = totalIncrementValue;
	}
	/**
	 * Lists only the first six subclass fields; nothing from CashCouponModel appears, and none of
	 * the second block, such as couponName.
	 */
	@Override
	public String toString() {
		return "CashAddValueCouponModel [shareAddValue=" + shareAddValue
				+ ", totalIncrementCoupon=" + totalIncrementCoupon
				+ ", alreadyIncrementCoupon=" + alreadyIncrementCoupon
				+ ", totalIncrementValue=" + totalIncrementValue
				+ ", advisementPic=" + advisementPic + ", applicableCategory="
				+ applicableCategory + "]";
	}

	// what the coupon lists (OverdueVouchersActivity, ValueVoucherActivity) read besides
	private String couponName;
	/**
	 * Held as an int like the first-block counts, so it starts at 0 until set.
	 */
	private int fullMoneyMinusNum;
	private String applicableBrand;
	/**
	 * Brand, category and goods each come as a name and an id, both plain Strings, with no link
	 * checked between the two.
	 */
	private String applicableBrandId;
	private String applicableCategoryId;
	private String applicableGoods;
	private String applicableGoodsId;
	private String incrementInstruction;
	/**
	 * Int code with no meaning defined here; it starts at 0, and incrementInstruction holds the
	 * text that goes with it.
	 */
	private int incrementInstructionType;
	/**
	 * Held as a String, not a number, and null until set.
	 */
	private String imgHigh;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public int getFullMoneyMinusNum() {
		return fullMoneyMinusNum;
	}

	public void setFullMoneyMinusNum(int fullMoneyMinusNum) {
		this.fullMoneyMinusNum = fullMoneyMinusNum;
	}

	public String getApplicableBrand() {
		return applicableBrand;
	}

	public void setApplicableBrand(String applicableBrand) {
		this.applicableBrand = applicableBrand;
	}

	public String getApplicableBrandId() {
		return applicableBrandId;
	}

	public void setApplicableBrandId(String applicableBrandId) {
		this.applicableBrandId = applicableBrandId;
	}

	public String getApplicableCategoryId() {
		return applicableCategoryId;
	}

	public void setApplicableCategoryId(String applicableCategoryId) {
		this.applicableCategoryId = applicableCategoryId;
	}

	public String getApplicableGoods() {
		return applicableGoods;
	}

	public void setApplicableGoods(String applicableGoods) {
		this.applicableGoods = applicableGoods;
	}

	public String getApplicableGoodsId() {
		return applicableGoodsId;
	}

	public void setApplicableGoodsId(String applicableGoodsId) {
		this.applicableGoodsId = applicableGoodsId;
	}

	public String getIncrementInstruction() {
		return incrementInstruction;
	}

	public void setIncrementInstruction(String incrementInstruction) {
		this.incrementInstruction = incrementInstruction;
	}

	public int getIncrementInstructionType() {
		return incrementInstructionType;
	}

	public void setIncrementInstructionType(int incrementInstructionType) {
		this.incrementInstructionType = incrementInstructionType;
	}

	public String getImgHigh() {
		return imgHigh;
	}

	public void setImgHigh(String imgHigh) {
		this.imgHigh = imgHigh;
	}
}
