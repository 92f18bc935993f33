package app.zalletix.activity;

import com.android.laidianyi.common.AgreementDialogHelper;

/** A refused SMS login: the dialog only tells why; the screen stays as it is for another try. */
class LoginErrorCallback implements AgreementDialogHelper.Callback {

	LoginErrorCallback(DynamicLoginActivity owner) {
	}

	/**
	 * Nothing happens on confirm; the login screen is left as it was.
	 */
	@Override
	public void onConfirm() {
	}
}
