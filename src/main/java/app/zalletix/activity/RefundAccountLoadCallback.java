/*
 * Replaces RefundTypeActivity's refundAccount with the newly parsed one and rebuilds the screen
 * from it.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The request's refund account again (after it was changed), shown by RefundTypeActivity. */
class RefundAccountLoadCallback extends ResultCallBack {
	private final RefundTypeActivity owner;

	RefundAccountLoadCallback(Context context, RefundTypeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.refundAccount = JSON.parseObject(result, RefundAccountModel.class);
		// initData runs after refundAccount is assigned, so the screen is built from the new
		// account before loading stops.
		owner.initData();
		owner.stopLoading();
	}
}
