/*
 * Dismisses the dialog it was given and nothing else, so the chosen picture and the refund form
 * stay as they were.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Keeps the picture: closes RefundOrderApplyActivity's picture dialog. */
class KeepPhotoOptionListener implements View.OnClickListener {
	private final AlertDialog dialog;

	KeepPhotoOptionListener(RefundOrderApplyActivity owner, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
