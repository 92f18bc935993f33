package com.android.laidianyi.model;

/**
 * Adds share and increment counts to a cash coupon. It is serialized through CashCouponModel.
 */
public class CashAddValueCouponModel extends CashCouponModel{
	
	/**
	 * Fixed id, so instances written earlier still read back. Changing it makes stored or passed
	 * copies fail to deserialize.
	 */
	private static final long serialVersionUID = -4460561323716881826L;
	private int	shareAddValue;
	private int totalIncrementCoupon;
	private int alreadyIncrementCoupon;
	private int totalIncrementValue;
	private String advisementPic;
	private String applicableCategory;
	
	/**
	 * Static accessor for the id above. It does not depend on any instance.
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
	@Override
	public String toString() {
		// Lists only this class's own fields. Values inherited from CashCouponModel are not
		// printed.
		return "CashAddValueCouponModel [shareAddValue=" + shareAddValue
				+ ", totalIncrementCoupon=" + totalIncrementCoupon
				+ ", alreadyIncrementCoupon=" + alreadyIncrementCoupon
				+ ", totalIncrementValue=" + totalIncrementValue
				+ ", advisementPic=" + advisementPic + ", applicableCategory="
				+ applicableCategory + "]";
	}
		

}
