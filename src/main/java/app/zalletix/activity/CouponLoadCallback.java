package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the coupons on offer for RobWelfareActivity; the first page replaces the list. */
class CouponLoadCallback extends ResultCallBack {
	private final RobWelfareActivity owner;
	private final boolean initial;

	CouponLoadCallback(Context context, RobWelfareActivity owner, boolean initial) {
		super(context);
		this.owner = owner;
		this.initial = initial;
	}

	@Override
	public void onSuccess(String result) {
		// initial tells the screen whether the page replaces the list or is added to it.
		owner.onLoadDataSuccess(JSON.parseArray(result, CashCouponModel.class), initial);
	}
}
