/*
 * Starts SettingActivity's download of the new version; this listener does not dismiss the dialog,
 * and it ignores the button index.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** "Update now": downloads the new version. */
class UpdateNowClickListener implements DialogInterface.OnClickListener {
	private final SettingActivity owner;

	UpdateNowClickListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.downloadUpdate();
	}
}
