package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.CustomerFoundModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the shops near the customer: replaces the list on a refresh, else goes under it. */
class LoadShopListCallback extends ResultCallBack {
	private final MoreShopActivity owner;
	private final boolean isRefresh;

	LoadShopListCallback(Context context, MoreShopActivity owner, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		// isRefresh was fixed when the request went out; the screen uses it to replace or append
		// the page.
		owner.onLoadDataSuccess(JSON.parseArray(result, CustomerFoundModel.class), isRefresh);
	}
}
