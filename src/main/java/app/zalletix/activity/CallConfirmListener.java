/*
 * Closes owner.callDialog, then opens the dialer with "tel:" plus the number. ACTION_DIAL only
 * fills in the number, and the customer still presses call.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** SubbranchInfoActivity's call dialog confirmed: the dialer opens with the store's number. */
class CallConfirmListener implements View.OnClickListener {
	private final SubbranchInfoActivity owner;
	private final String number;

	CallConfirmListener(SubbranchInfoActivity owner, String number) {
		this.owner = owner;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		owner.callDialog.dismiss();
		owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
