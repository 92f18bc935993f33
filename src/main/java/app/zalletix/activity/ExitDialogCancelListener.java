package app.zalletix.activity;

import android.view.View;

/** "Give up" in the leave dialog: leaves without a password, still logged in by SMS. */
class ExitDialogCancelListener implements View.OnClickListener {
	private final DynamicSettingPasswordActivity owner;

	ExitDialogCancelListener(DynamicSettingPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Closes the whole screen, not only the dialog, so no password gets set.
		owner.finishAnimation();
	}
}
