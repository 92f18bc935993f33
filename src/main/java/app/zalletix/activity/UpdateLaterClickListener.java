/*
 * Closes the dialog it is attached to and starts no download, so the current version keeps
 * running.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** "Later": the update is put off. */
class UpdateLaterClickListener implements DialogInterface.OnClickListener {

	UpdateLaterClickListener(SettingActivity owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
