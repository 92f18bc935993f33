/*
 * Hands the dialog's tap to WelcomeActivity.showDownloadProgress; this listener does not dismiss
 * the dialog, and it ignores the button index.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** Update dialog: downloads the new version. */
class UpgradeNowListener implements DialogInterface.OnClickListener {
	private final WelcomeActivity owner;

	UpgradeNowListener(WelcomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showDownloadProgress();
	}
}
