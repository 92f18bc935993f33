/*
 * Dismisses the logout dialog only, leaving the session, the cookies and push untouched.
 */
package app.zalletix.activity;

import android.content.DialogInterface;

/** Stays logged in. */
class LogoutCancelClickListener implements DialogInterface.OnClickListener {

	LogoutCancelClickListener(SettingActivity owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
