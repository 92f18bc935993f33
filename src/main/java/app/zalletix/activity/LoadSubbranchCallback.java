package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the business's stores for MoreSubbranchActivity: a refresh replaces the list, a next page extends it. */
class LoadSubbranchCallback extends ResultCallBack {
	private final MoreSubbranchActivity owner;
	private final boolean isRefresh;

	LoadSubbranchCallback(Context context, MoreSubbranchActivity owner, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		// Rows parse as SubbranchInfoModel; isRefresh is the flag given with the request, not the
		// screen's current state.
		owner.onLoadDataSuccess(JSON.parseArray(result, SubbranchInfoModel.class), isRefresh);
	}
}
