package app.zalletix.activity;

import android.view.View;

/** A picture of RefundOrderApplyActivity (its position is the cell's tag): asks whether to remove it. */
class RemovePhotoClickListener implements View.OnClickListener {
	private final RefundOrderApplyActivity owner;

	RemovePhotoClickListener(RefundOrderApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The cell's tag must hold its position as an Integer, or the cast fails.
		owner.showPhotoOptionDialog((Integer) v.getTag());
	}
}
