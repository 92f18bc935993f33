package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** "Go on" in the leave dialog: stays to set the password. */
class ExitDialogConfirmListener implements View.OnClickListener {
	private final AlertDialog dialog;

	ExitDialogConfirmListener(DynamicSettingPasswordActivity owner, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog closes; the screen stays so the password can still be set.
		dialog.dismiss();
	}
}
