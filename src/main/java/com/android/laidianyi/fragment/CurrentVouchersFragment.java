package com.android.laidianyi.fragment;

/** The coupons the customer can still use. */
public class CurrentVouchersFragment extends VouchersListFragment {

	public CurrentVouchersFragment() {
		// State 0 is sent to the server and leaves coupon values enabled. A public no-argument
		// constructor lets the system recreate the fragment.
		super(0);
	}
}
