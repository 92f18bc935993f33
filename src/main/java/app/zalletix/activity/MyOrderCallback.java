/*
 * Handles a page of store consumption records and clears the owner's isLoading flag on both
 * outcomes. It hands the parsed rows, or the failure, to refreshHelper. It shows the empty text
 * only for an empty first page.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.StoreOrderModel;
import com.u1city.module.common.ResultCallBack;

import java.util.List;

/** A page of store consumption records for MyOrderActivity's store list. */
class MyOrderCallback extends ResultCallBack {
	private final MyOrderActivity owner;

	MyOrderCallback(Context context, MyOrderActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.isLoading = false;
		List<StoreOrderModel> orders = JSON.parseArray(result, StoreOrderModel.class);
		// Read before onLoadSuccess is called.
		boolean firstPage = owner.refreshHelper.isRefresh();
		owner.refreshHelper.onLoadSuccess(orders);
		// For example, a refresh that returns [] shows the empty text, while an empty later page
		// keeps it hidden.
		owner.emptyText.setVisibility(firstPage && orders.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Cleared so that MyOrderLoadListener will start the next load.
		owner.isLoading = false;
		owner.refreshHelper.onLoadFailure();
	}
}
