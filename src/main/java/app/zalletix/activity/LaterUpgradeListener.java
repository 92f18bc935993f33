package app.zalletix.activity;

import android.content.DialogInterface;

/** Update dialog: not now, the app goes on. */
class LaterUpgradeListener implements DialogInterface.OnClickListener {
	private final WelcomeActivity owner;

	LaterUpgradeListener(WelcomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Once the dialog is gone, start-up goes on to the guide check without the update.
		owner.checkGuide();
	}
}
