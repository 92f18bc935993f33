/*
 * Ends RegisterActivity's bind request. Success stops loading, re-enables submit and opens the
 * main screen. Failure shows the library's error and re-enables submit so the customer can try
 * again.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The phone is bound to the customer: on to the main screen. */
class BindPhoneCallback extends ResultCallBack {
	private final RegisterActivity owner;

	BindPhoneCallback(Context context, RegisterActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		owner.submitButton.setEnabled(true);
		owner.goMain();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.submitButton.setEnabled(true);
	}
}
