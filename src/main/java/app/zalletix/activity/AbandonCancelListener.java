/*
 * Only dismisses the dialog it was given, so RegisterActivity stays on its current step.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Stays to set the password. */
class AbandonCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	AbandonCancelListener(RegisterActivity owner, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
