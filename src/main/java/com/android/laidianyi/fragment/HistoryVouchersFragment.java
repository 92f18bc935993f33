package com.android.laidianyi.fragment;

/** The coupons the customer has used or let expire. */
public class HistoryVouchersFragment extends VouchersListFragment {

	public HistoryVouchersFragment() {
		// State 1 is sent to the server and greys the coupon values. The public no-argument
		// constructor allows recreation.
		super(1);
	}
}
