package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Removes the picture at the position from RefundOrderApplyActivity's pictures; the later ones move up a place. */
class RemovePhotoOptionListener implements View.OnClickListener {
	private final RefundOrderApplyActivity owner;
	private final int position;
	private final AlertDialog dialog;

	RemovePhotoOptionListener(RefundOrderApplyActivity owner, int position, AlertDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int last = owner.bitmaps.size() - 1;
		// Shifts each later picture down one key, then drops the last key. With keys 0–3 and
		// position 1: 2 goes to 1, 3 to 2, and key 3 is removed.
		for (int i = position; i < last; i++) {
			owner.bitmaps.put(i, owner.bitmaps.get(i + 1));
		}
		owner.bitmaps.remove(last);
		owner.picAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
