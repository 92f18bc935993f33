package app.zalletix.activity;

import android.view.View;

import org.json.JSONObject;

/** "Not now" in the new phone's dialog: stays logged in by SMS, without a password, and leaves. */
class BindDialogCancelListener implements View.OnClickListener {
	private final DynamicLoginActivity owner;

	/**
	 * phone and response are not kept, since this choice needs neither.
	 */
	BindDialogCancelListener(DynamicLoginActivity owner, String phone, JSONObject response) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Leaves through the base activity's finishing animation.
		owner.finishAnimation();
	}
}
