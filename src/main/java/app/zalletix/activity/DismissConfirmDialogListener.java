/*
 * Holds only the dialog it was given, not the activity that built it, and closes that dialog on a
 * click.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Closes the welfare info dialog of VouchersActivity. */
class DismissConfirmDialogListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissConfirmDialogListener(VouchersActivity owner, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
