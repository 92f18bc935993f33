/*
 * Parses the refund account the server returns for RefundOrderApplyActivity.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The customer's refund account, filled into a new request's form (RefundOrderApplyActivity). */
class RefundAccountCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;

	RefundAccountCallback(Context context, RefundOrderApplyActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The parsed account is stored in newRefundAccount and also handed to accountSelector,
		// which fills the form from it.
		owner.newRefundAccount = JSON.parseObject(result, RefundAccountModel.class);
		owner.accountSelector.setRefundAccount(owner.newRefundAccount);
	}
}
