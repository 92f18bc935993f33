package app.zalletix.activity;

import android.content.DialogInterface;

/** The only button of a forced update: downloads the new version. */
class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	private final SettingActivity owner;

	ForceUpdateClickListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever button is pressed, the download starts; the which argument is ignored.
		owner.downloadUpdate();
	}
}
