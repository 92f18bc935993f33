package app.zalletix.activity;

import android.content.DialogInterface;

/** Retry dialog: without a forced update the app goes on; with one it closes. */
class CancelUpdateListener implements DialogInterface.OnClickListener {
	private final WelcomeActivity owner;

	CancelUpdateListener(WelcomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A forced update cannot be skipped: declining it closes the app.
		if (owner.forceUpdate) {
			owner.finish();
		} else {
			owner.checkGuide();
		}
	}
}
