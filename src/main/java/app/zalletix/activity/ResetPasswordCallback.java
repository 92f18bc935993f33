/*
 * Handles the answer to a password reset from ForgetPwdActivity. On success the phone and new
 * password go back to the owner so it can log in with them.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The new password is stored: log in with it. */
class ResetPasswordCallback extends ResultCallBack {
	private final ForgetPwdActivity owner;
	private final String phone;
	private final String password;

	ResetPasswordCallback(Context context, ForgetPwdActivity owner, String phone, String password) {
		super(context);
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(String result) {
		owner.loginWithNewPassword(phone, password);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The confirm button is enabled again only on failure; on success it stays as the owner
		// left it while the login runs.
		owner.btnConfirm.setEnabled(true);
	}
}
