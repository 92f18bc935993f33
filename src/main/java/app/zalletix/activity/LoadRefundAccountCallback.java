/*
 * Parses the refund account answer into the owner's refundAccount and hands that same object to
 * the account form for display.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The customer's refund account, filled into ModifyRefundTypeActivity's form. */
class LoadRefundAccountCallback extends ResultCallBack {
	private final ModifyRefundTypeActivity owner;

	LoadRefundAccountCallback(Context context, ModifyRefundTypeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Stored on the owner first, so the screen and the form hold one model.
		owner.refundAccount = JSON.parseObject(result, RefundAccountModel.class);
		owner.accountForm.setRefundAccount(owner.refundAccount);
	}
}
