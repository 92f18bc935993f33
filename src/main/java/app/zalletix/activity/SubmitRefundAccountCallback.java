/*
 * Handles the refund-account save of ModifyRefundTypeActivity. On success it broadcasts
 * REFUND_ACCOUNT_UPDATE_SUCCESS so listening screens reload, shows a toast and closes the screen.
 * On failure it keeps the base handling and enables the submit button again so the customer can
 * retry.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The refund account of ModifyRefundTypeActivity is stored: the screens showing it reload, this one closes. */
class SubmitRefundAccountCallback extends ResultCallBack {
	private final ModifyRefundTypeActivity owner;

	SubmitRefundAccountCallback(Context context, ModifyRefundTypeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.sendBroadcast(new Intent("REFUND_ACCOUNT_UPDATE_SUCCESS"));
		ToastUtil.show(owner, "修改成功");
		owner.finishAnimation();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.submitButton.setEnabled(true);
	}
}
