/*
 * Only dismisses owner.callDialog; nothing is dialed and the screen stays open.
 */
package app.zalletix.activity;

import android.view.View;

/** SubbranchInfoActivity's call dialog cancelled. */
class CancelListener implements View.OnClickListener {
	private final SubbranchInfoActivity owner;

	CancelListener(SubbranchInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.callDialog.dismiss();
	}
}
