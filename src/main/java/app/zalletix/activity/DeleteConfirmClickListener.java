/*
 * Answers the confirm button of the delete-cache dialog by handing the work to
 * SettingActivity.clearCache.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** Deletes the cached data. */
class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	private final SettingActivity owner;

	DeleteConfirmClickListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearCache();
	}
}
