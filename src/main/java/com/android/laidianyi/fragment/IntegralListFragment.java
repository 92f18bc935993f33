/*
 * Lists the customer's point records of one kind, paged by a PullToRefreshController that calls
 * onLoad for each page. onLoad sends the constructor's type with the page index and size. The
 * reply is parsed without a model class, and the anonymous adapter reads each record's title, time
 * and points by field name.
 */
package com.android.laidianyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/** The customer's point records of one kind (0: points got, 1: points spent), newest first, paged. */
class IntegralListFragment extends Fragment implements PullToRefreshController.OnLoadListener {
	/**
	 * Sent to the server as the record kind; subclasses pass 0 for points got and 1 for points
	 * spent.
	 */
	private final int type;

	IntegralListFragment(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_integral_list, container, false);
		PullToRefreshController controller = new PullToRefreshController(getActivity(),
				(PullToRefreshListView) view.findViewById(R.id.list_pull_refresh_view));
		controller.setAdapter(new BaseListAdapter(getActivity()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_detail, parent, false);
				}
				JSONObject record = (JSONObject) getItem(position);
				// getIntValue gives 0 for a missing field. A "+" is added only above zero, so 20
				// shows as "+20", -15 as "-15" and 0 as "0".
				int points = record.getIntValue("pointNum");
				((TextView) convertView.findViewById(R.id.integral_record_title)).setText(record.getString("title"));
				((TextView) convertView.findViewById(R.id.integral_record_time)).setText(record.getString("created"));
				((TextView) convertView.findViewById(R.id.integral_record_points)).setText((points > 0 ? "+" : "") + points);
				return convertView;
			}
		});
		controller.setOnLoadListener(this);
		return view;
	}

	@Override
	public void onLoad(final PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		ApiClient.getInstance().getIntegralDetailList(AppSession.getCustomerId(), type, pageIndex, pageSize,
				new ResultCallBack(getActivity()) {
					@Override
					public void onSuccess(String result) {
						// No class is given, and getView casts each item to JSONObject, so the
						// parsed items must be of that kind.
						controller.onLoadSuccess(BaseListAdapter.parseList(result, null));
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Runs after the default failure handling, so the controller learns that
						// the page failed.
						controller.onLoadFailure();
					}
				});
	}
}
