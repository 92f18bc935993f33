package app.zalletix.activity;

import com.android.laidianyi.common.AgreementDialogHelper;

/** A refused password: once the reason is read, the confirm button can be used again. */
class PasswordErrorCallback implements AgreementDialogHelper.Callback {
	private final DynamicSettingPasswordActivity owner;

	PasswordErrorCallback(DynamicSettingPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// The confirm button is enabled again only once the dialog is confirmed.
		owner.btnConfirm.setEnabled(true);
	}
}
