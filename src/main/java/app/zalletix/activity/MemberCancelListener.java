package app.zalletix.activity;

import android.view.View;

/** The phone is already a member's, and the customer does not log in: the screen closes. */
class MemberCancelListener implements View.OnClickListener {
	private final RegisterActivity owner;

	MemberCancelListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only the screen closes; no login screen is opened.
		owner.finishAnimation();
	}
}
