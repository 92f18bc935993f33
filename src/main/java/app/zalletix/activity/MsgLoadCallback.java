package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.MySysmessageInfoModel;
import com.u1city.module.common.ResultCallBack;

/** A page of messages for SystemMsgActivity: a pull-to-refresh replaces the list, a next page extends it. */
class MsgLoadCallback extends ResultCallBack {
	private final SystemMsgActivity owner;
	private final boolean isPullToRefresh;

	MsgLoadCallback(Context context, SystemMsgActivity owner, boolean isPullToRefresh) {
		super(context);
		this.owner = owner;
		this.isPullToRefresh = isPullToRefresh;
	}

	@Override
	public void onSuccess(String result) {
		// isPullToRefresh was fixed with the request: true replaces the list, false appends this
		// page.
		owner.onLoadDataSuccess(JSON.parseArray(result, MySysmessageInfoModel.class), isPullToRefresh);
	}
}
