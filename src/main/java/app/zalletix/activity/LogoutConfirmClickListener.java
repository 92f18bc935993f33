package app.zalletix.activity;

import android.content.DialogInterface;

import com.android.laidianyi.common.AppSession;

/** Logs out: the web pages' cookies go, push is switched off, the session is emptied and the screen closes. */
class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
	private final SettingActivity owner;

	LogoutConfirmClickListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearCookies();
		owner.disablePush();
		// The session is emptied only after the cookies and push are dealt with; the screen closes
		// last.
		AppSession.logout(owner);
		owner.finishAnimation();
	}
}
