/*
 * Starts the download through owner.showDownloadProgress, whichever button index the dialog passes
 * in.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** Update dialog: downloads the new version. */
class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	private final WelcomeActivity owner;

	ConfirmUpdateListener(WelcomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showDownloadProgress();
	}
}
