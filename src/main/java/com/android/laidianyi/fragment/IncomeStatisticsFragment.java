/*
 * Fetches the customer's rebate totals each time the view is built and shows all rebates, those
 * paid out and those pending as yuan amounts with two decimals.
 */
package com.android.laidianyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.common.ResultCallBack;

import java.text.DecimalFormat;

/** The customer's rebates in sum: all of them, those paid out and those still to come. */
public class IncomeStatisticsFragment extends Fragment {
	private final DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_income_statistics, container, false);
		// The callback captures the inflated view and fills it when the reply arrives.
		ApiClient.getInstance().getIncomeStatistics(AppSession.getCustomerId(), new ResultCallBack(getActivity()) {
			@Override
			public void onSuccess(String result) {
				JSONObject statistics = JSON.parseObject(result);
				// getDoubleValue gives 0 for a missing or null key, so an absent total shows as
				// "￥0.00".
				show(view, R.id.income_total, statistics.getDoubleValue("totalIncome"));
				show(view, R.id.income_received, statistics.getDoubleValue("receivedIncome"));
				show(view, R.id.income_pending, statistics.getDoubleValue("pendingIncome"));
			}
		});
		return view;
	}

	/**
	 * For example, 1234.5 is shown as "￥1234.50".
	 */
	private void show(View view, int id, double money) {
		((TextView) view.findViewById(id)).setText("￥" + moneyFormat.format(money));
	}
}
