package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Gives up setting the password: back to the phone step. */
class AbandonConfirmListener implements View.OnClickListener {
	private final RegisterActivity owner;
	private final AlertDialog dialog;

	AbandonConfirmListener(RegisterActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the reset so it does not stay over the phone step.
		dialog.dismiss();
		owner.resetToPhoneStep();
	}
}
