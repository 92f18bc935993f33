/*
 * Lists the customer's rebate records in a PullToRefreshListView whose PullToRefreshController
 * drives paging. For each page the controller calls onLoad with an index and size; the request's
 * JSON array is parsed into OrderIncomeModel and handed back through onLoadSuccess, or
 * onLoadFailure after ResultCallBack's own failure handling. An anonymous BaseListAdapter draws
 * each record's time, order status, rebate status and amount. Tapping a record opens
 * MyIncomeDetailInfoActivity with that model.
 */
package com.android.laidianyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.OrderIncomeModel;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;

import app.zalletix.activity.MyIncomeDetailInfoActivity;

/** The customer's rebates one by one, newest first, paged; one opens its detail. */
public class IncomeDetailsFragment extends Fragment
		implements PullToRefreshController.OnLoadListener, AdapterView.OnItemClickListener {
	/**
	 * Always two decimals: 12.5 shows as "12.50" and 3 as "3.00". One instance per fragment, since
	 * DecimalFormat is not thread-safe.
	 */
	private final DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_details, container, false);
		PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.list_pull_refresh_view);
		listView.setOnItemClickListener(this);
		PullToRefreshController controller = new PullToRefreshController(getActivity(), listView);
		controller.setAdapter(new BaseListAdapter(getActivity()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when given one and inflates only when there is none.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_income, parent, false);
				}
				OrderIncomeModel income = (OrderIncomeModel) getItem(position);
				((TextView) convertView.findViewById(R.id.income_time)).setText(income.getCreated());
				((TextView) convertView.findViewById(R.id.income_order_status)).setText(income.getOrderStatus());
				((TextView) convertView.findViewById(R.id.income_status)).setText(income.getIncomeStatus());
				((TextView) convertView.findViewById(R.id.income_fee)).setText("￥" + moneyFormat.format(income.getIncomeFee()));
				return convertView;
			}
		});
		// Set after the adapter, so the adapter is in place before any load can be asked for.
		controller.setOnLoadListener(this);
		return view;
	}

	@Override
	public void onLoad(final PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		ApiClient.getInstance().getIncomeDetailList(AppSession.getCustomerId(), pageIndex, pageSize,
				new ResultCallBack(getActivity()) {
					@Override
					public void onSuccess(String result) {
						// The same call serves a refresh and a next page; isRefresh is not read
						// here.
						controller.onLoadSuccess(JSON.parseArray(result, OrderIncomeModel.class));
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// The default handling runs first, and then the controller learns that the
						// page failed.
						super.onFailure(t, errorNo, strMsg);
						controller.onLoadFailure();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the parent list, which can also hold header rows, so only real
		// OrderIncomeModel items open a detail.
		Object income = parent.getItemAtPosition(position);
		if (income instanceof OrderIncomeModel) {
			Intent intent = new Intent(getActivity(), MyIncomeDetailInfoActivity.class);
			// Sent as a model extra, so OrderIncomeModel has to be Serializable or Parcelable.
			intent.putExtra("orderIncome", (OrderIncomeModel) income);
			startActivity(intent);
		}
	}
}
