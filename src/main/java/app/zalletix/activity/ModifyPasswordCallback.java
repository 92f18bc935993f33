/*
 * Handles the password change. A success shows a toast and closes the screen. A failure lets the
 * base class handle the error, then enables the submit button again.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The password is changed: the screen closes. */
class ModifyPasswordCallback extends ResultCallBack {
	private final ModifyPwdActivity owner;

	ModifyPasswordCallback(Context context, ModifyPwdActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		ToastUtil.show(owner, "密码修改成功");
		owner.finishAnimation();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Re-enabled so the customer can correct the form and submit again.
		owner.submitButton.setEnabled(true);
	}
}
