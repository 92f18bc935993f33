package app.zalletix.activity;

import android.view.View;

/** The add cell of RefundOrderApplyActivity's pictures: camera or gallery. */
class AddPhotoClickListener implements View.OnClickListener {
	private final RefundOrderApplyActivity owner;

	AddPhotoClickListener(RefundOrderApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// This listener only opens the owner's dialog; the owner's dialog does the choosing.
		owner.showPhotoPickerDialog();
	}
}
