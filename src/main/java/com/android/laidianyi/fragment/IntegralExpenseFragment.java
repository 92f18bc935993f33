package com.android.laidianyi.fragment;

/** The points the customer spent. */
public class IntegralExpenseFragment extends IntegralListFragment {

	public IntegralExpenseFragment() {
		super(1);
	}
}
