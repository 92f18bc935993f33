package com.android.laidianyi.fragment;

/** The coupons the customer has used or let expire. */
public class HistoryCouponFragment extends CouponListFragment {

	public HistoryCouponFragment() {
		// State 1 greys the coupon values, as history rows. The public no-argument constructor
		// allows recreation.
		super(1);
	}
}
