package app.zalletix.activity;

import android.view.View;

/** Yes in ReimbursedGoodsDetailsActivity's cancel dialog: the return request is cancelled. */
class CancelReturnConfirmListener implements View.OnClickListener {
	private final ReimbursedGoodsDetailsActivity owner;

	CancelReturnConfirmListener(ReimbursedGoodsDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the request is sent.
		owner.cancelDialog.dismiss();
		owner.cancelReturn();
	}
}
