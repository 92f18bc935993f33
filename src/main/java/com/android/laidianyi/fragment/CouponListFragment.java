/*
 * Shows the coupons of one state in a plain ListView that the host fills through setData. setData
 * may arrive before or after the view exists: before, the list waits in the coupons field and
 * onCreateView attaches it; after, it goes straight to the adapter. Tapping a row opens
 * NewVouchersDetailActivity with the coupon's type, record id (as an int), code and use terminal.
 */
package com.android.laidianyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.zalletix.activity.NewVouchersDetailActivity;

import com.android.laidianyi.R;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of NewVouchersActivity, which loads the coupons itself and hands them over; the list is as tall as its rows
 * (the host scrolls). A coupon opens its detail with its use record.
 */
public abstract class CouponListFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Handed to VoucherAdapter, where only 0 shows the value as enabled; subclasses pass 0 for
	 * current and 1 for history.
	 */
	private final int state;
	private List coupons = new ArrayList();
	private VoucherAdapter adapter;

	CouponListFragment(int state) {
		this.state = state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon_list, container, false);
		ListView list = (ListView) view.findViewById(R.id.coupon_list);
		// A new adapter is built for each view, so it is given the list kept in coupons at once.
		adapter = new VoucherAdapter(getActivity(), state);
		adapter.setModels(coupons);
		list.setAdapter(adapter);
		list.setEmptyView(view.findViewById(R.id.coupon_empty));
		list.setOnItemClickListener(this);
		return view;
	}

	/** The coupons to show now. */
	public void setData(List coupons) {
		// Kept even when the view exists, so a view rebuilt later starts with the latest list.
		this.coupons = coupons;
		if (adapter != null) {
			adapter.setModels(coupons);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no header row here, so position indexes the adapter directly.
		CashCouponModel coupon = (CashCouponModel) adapter.getItem(position);
		Intent intent = new Intent(getActivity(), NewVouchersDetailActivity.class);
		intent.putExtra("couponType", coupon.getCouponType());
		intent.putExtra("recordId", NumberUtil.toInt(coupon.getRecordId()));
		intent.putExtra("couponCode", coupon.getCouponCode());
		intent.putExtra("useCouponTerminal", coupon.getUseCouponTerminal());
		startActivity(intent);
	}
}
