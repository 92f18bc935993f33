/*
 * Shows the customer's online orders of one status, paged by a PullToRefreshController. onLoad
 * reads the status from the fragment's arguments, fetches that page and hands the parsed
 * OrderModel list back to the controller, or reports the failure. OrderAdapter fills each row with
 * the order number, status text, one line per goods item, the total quantity and the payment, and
 * makes the row open OrderDetailActivity with its order.
 */
package com.android.laidianyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ReturnStatusHelper;
import com.android.laidianyi.model.OrderGoodsModel;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import app.zalletix.activity.OrderDetailActivity;

/**
 * One status tab of the customer's online orders (MyOrderActivity): the orders of that status (0 all) from the server,
 * page by page; an order opens its OrderDetailActivity.
 */
public class OrderListFragment extends Fragment implements PullToRefreshController.OnLoadListener {
	/**
	 * Key of the status in the fragment's arguments; the host sets it before adding the fragment.
	 */
	public static final String EXTRA_STATUS = "status";

	/**
	 * Kept for the fragment's lifetime; onLoad uses the controller passed to it.
	 */
	private PullToRefreshController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		controller = new PullToRefreshController(getActivity(), (PullToRefreshListView) view.findViewById(R.id.order_list_view));
		controller.setAdapter(new OrderAdapter());
		controller.setOnLoadListener(this);
		return view;
	}

	@Override
	public void onLoad(final PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		// Arguments are read on every load, so they must be set: getArguments() is dereferenced. A
		// missing status reads as 0, which means all orders.
		ApiClient.getInstance().getOrderList(AppSession.getCustomerId(), getArguments().getInt(EXTRA_STATUS), pageIndex,
				pageSize, new ResultCallBack(getActivity()) {
					@Override
					public void onSuccess(String result) {
						// The reply is a JSON array of orders, parsed whole into OrderModel.
						controller.onLoadSuccess(JSON.parseArray(result, OrderModel.class));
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

	/** An order row: number, status, goods, quantity and payment. */
	private class OrderAdapter extends BaseListAdapter {
		/**
		 * Built inside onCreateView, when getActivity() already returns the host.
		 */
		OrderAdapter() {
			super(getActivity());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row, so every field below is set again on each call.
			View row = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
			// Final so the click listener below can capture this row's order.
			final OrderModel order = (OrderModel) getItem(position);
			((TextView) row.findViewById(R.id.order_item_no)).setText("订单编号：" + order.getTaobaoTradeId());
			((TextView) row.findViewById(R.id.order_item_status)).setText(ReturnStatusHelper.getOrderStatusText(order));
			StringBuilder goods = new StringBuilder();
			// One line per goods item, joined by newlines, for example "Tee x2\nCap x1";
			// getItemList() is iterated, so it must not be null.
			for (OrderGoodsModel item : order.getItemList()) {
				goods.append(goods.length() > 0 ? "\n" : "").append(item.getTitle()).append(" x").append(item.getNum());
			}
			((TextView) row.findViewById(R.id.order_item_goods)).setText(goods);
			((TextView) row.findViewById(R.id.order_item_payment)).setText(
					"共" + order.getTotalItemNum() + "件商品  实付款：￥" + order.getPayment());
			// Set again at each bind, so a recycled row opens the order it now shows.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					intent.putExtra("model_order", order);
					startActivity(intent);
				}
			});
			return row;
		}
	}
}
