package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** Registered (and logged in): the new member goes on to enter a guide's code. */
class RegisterCallback extends ResultCallBack {
	private final RegisterActivity owner;

	RegisterCallback(Context context, RegisterActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		owner.submitButton.setEnabled(true);
		owner.goGuiderCode();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A failed registration gives the button back so it can be sent again; the parent handles
		// the failure itself.
		owner.submitButton.setEnabled(true);
	}
}
