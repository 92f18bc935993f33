/*
 * Answers the cancel button of the delete-cache dialog by closing the dialog and doing nothing
 * more.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** Keeps the cached data. */
class DeleteCancelClickListener implements DialogInterface.OnClickListener {

	DeleteCancelClickListener(SettingActivity owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
