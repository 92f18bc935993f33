/*
 * Lists the customer's coupons of one state and one type, paged by a PullToRefreshController, with
 * an empty layout when there are none. The type is first read from the host's intent; a broadcast
 * registered while the view exists can change it and restart loading from a reset. onLoad sends
 * the customer id, state, type and page to the server and passes the parsed CashCouponModel list
 * to the controller. Tapping a coupon opens VoucherDetailActivity for a result.
 */
package com.android.laidianyi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.zalletix.activity.VoucherDetailActivity;

import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.NumberUtil;

/**
 * A tab of the customer's coupons in VouchersActivity and FuVoucherActivity: the coupons of one state (0 current,
 * 1 history) and of the type the host was opened with ("CouponType", 0 all), page by page. "ACTION_REFRESH_VOUCHERS"
 * (a coupon taken, or another type chosen in the host's filter) reloads it; a coupon opens its detail.
 */
abstract class VouchersListFragment extends Fragment implements PullToRefreshController.OnLoadListener,
		AdapterView.OnItemClickListener {
	/**
	 * Fixed by the subclass: 0 for current, 1 for history. It is sent to the server and to
	 * VoucherAdapter.
	 */
	private final int state;
	/**
	 * Read from the host's intent in onCreateView and replaced by the broadcast's "CouponType";
	 * onLoad sends whichever is current.
	 */
	private int couponType;
	private PullToRefreshController controller;
	/**
	 * Registered on the activity in onCreateView and removed in onDestroyView, so each view has
	 * exactly one live receiver.
	 */
	private BroadcastReceiver receiver;

	VouchersListFragment(int state) {
		this.state = state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_vouchers_list, container, false);
		// Read again for each new view, so a rebuilt view starts from the host's type, not the
		// last one broadcast.
		couponType = getActivity().getIntent().getIntExtra("CouponType", 0);
		PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.vouchers_list);
		listView.setOnItemClickListener(this);
		controller = new PullToRefreshController(getActivity(), listView);
		controller.setAdapter(new VoucherAdapter(getActivity(), state));
		controller.setEmptyLayout(R.layout.fragment_vouchers_empty);
		controller.setOnLoadListener(this);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without "CouponType" keeps the current type and only reloads.
				couponType = intent.getIntExtra("CouponType", couponType);
				refresh(true);
			}
		};
		IntentFilter filter = new IntentFilter("ACTION_REFRESH_VOUCHERS");
		// From Android 13 this flag keeps the receiver from other apps, so only broadcasts sent
		// inside the app arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Paired with the registration in onCreateView. It runs before super, while the activity
		// is still attached.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/** Loads the first page again. */
	public void refresh(boolean reset) {
		// Forwards the reset flag to the controller, which reloads the list.
		controller.refresh(reset);
	}

	@Override
	public void onLoad(final PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh) {
		// AppSession.customer is dereferenced, so a customer must be signed in; the numeric id is
		// sent as text.
		ApiClient.getInstance().getCouponList(AppSession.customer.getCustomerId() + "", state, couponType, pageIndex, pageSize,
				new ResultCallBack(getActivity()) {
					@Override
					public void onSuccess(String result) {
						// Parsed with the model class, so VoucherAdapter can cast each item to
						// CashCouponModel.
						controller.onLoadSuccess(BaseListAdapter.parseList(result, CashCouponModel.class));
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						controller.onLoadFailure();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the pull-to-refresh header
		CashCouponModel coupon = (CashCouponModel) controller.getAdapter().getItem(position - 1);
		// Skipped when the adapter returns no item for that index.
		if (coupon != null) {
			Intent intent = new Intent(getActivity(), VoucherDetailActivity.class);
			intent.putExtra("couponType", coupon.getCouponType());
			intent.putExtra("recordId", NumberUtil.toInt(coupon.getRecordId()));
			// Started for a result with request code 1.
			startActivityForResult(intent, 1);
		}
	}
}
