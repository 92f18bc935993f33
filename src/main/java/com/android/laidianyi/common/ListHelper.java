package com.android.laidianyi.common;

import android.app.Activity;
import android.view.View;

import com.android.laidianyi.R;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.pulltorefresh.PullToRefreshController;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/**
 * The answer to a list's page request: the rows (of its adapter's model class) go to the list it is attached to. The
 * list's container holds what the list shows while it has no rows (list_empty_layout).
 */
public class ListHelper extends ResultCallBack {
	/**
	 * onSuccess and onFailure use this, so attach must come before the request's answer arrives.
	 */
	private PullToRefreshController controller;

	public ListHelper(Activity activity) {
		super(activity);
	}

	public void attach(PullToRefreshController controller) {
		this.controller = controller;
		PullToRefreshListView list = controller.getListView();
		// The empty view is searched for under the list's parent, so list_empty_layout must sit
		// inside the same container as the list.
		list.setEmptyView(((View) list.getParent()).findViewById(R.id.list_empty_layout));
	}

	@Override
	public void onSuccess(String result) {
		controller.onLoadSuccess(BaseListAdapter.parseList(result, controller.getAdapter().getModelClass()));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The base failure handling runs first, then the controller ends the load.
		super.onFailure(t, errorNo, strMsg);
		controller.onLoadFailure();
	}
}
