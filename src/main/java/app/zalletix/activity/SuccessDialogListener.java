package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.common.AppSession;

/** The password is set: the logged-in customer now has it, and the screen closes. */
class SuccessDialogListener implements View.OnClickListener {
	private final DynamicSettingPasswordActivity owner;
	private final String password;

	SuccessDialogListener(DynamicSettingPasswordActivity owner, String password) {
		this.owner = owner;
		this.password = password;
	}

	@Override
	public void onClick(View v) {
		// With no one logged in there is no customer to update, but the screen still closes.
		if (AppSession.customer != null) {
			AppSession.customer.setPassword(password);
		}
		owner.finishAnimation();
	}
}
