package com.android.laidianyi.fragment;

/** The points the customer got. */
public class IntegralIncomeFragment extends IntegralListFragment {

	public IntegralIncomeFragment() {
		super(0);
	}
}
