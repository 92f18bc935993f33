/*
 * Ends the forgot-password flow after the login call: success stops the loading indicator,
 * confirms with a toast and closes the screen.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** Logged in with the new password: the screen closes. */
class ForgetPwdLoginCallback extends ResultCallBack {
	private final ForgetPwdActivity owner;

	ForgetPwdLoginCallback(Context context, ForgetPwdActivity owner, String phone, String password) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		ToastUtil.show(owner, "密码修改成功");
		owner.finishAnimation();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// After the base failure handling, the confirm button is enabled again so the user can
		// retry.
		super.onFailure(t, errorNo, strMsg);
		owner.btnConfirm.setEnabled(true);
	}
}
