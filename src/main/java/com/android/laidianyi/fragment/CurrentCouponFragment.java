package com.android.laidianyi.fragment;

/** The coupons the customer can still use. */
public class CurrentCouponFragment extends CouponListFragment {

	public CurrentCouponFragment() {
		// State 0 leaves coupon values enabled, not greyed. A public no-argument constructor lets
		// the system recreate the fragment.
		super(0);
	}
}
