package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/** The phone is already a member's: go and log in instead. */
class MemberConfirmListener implements View.OnClickListener {
	private final RegisterActivity owner;
	private final AlertDialog dialog;

	MemberConfirmListener(RegisterActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.startActivity(new Intent(owner, PhoneLoginActivity.class));
		// finish removes the register screen, so leaving the login screen does not return to it.
		owner.finish();
	}
}
