package app.zalletix.activity;

import android.view.View;

/** No in ReimbursedGoodsDetailsActivity's cancel dialog: it only closes. */
class CancelReturnDismissListener implements View.OnClickListener {
	private final ReimbursedGoodsDetailsActivity owner;

	CancelReturnDismissListener(ReimbursedGoodsDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent, and the return request stays.
		owner.cancelDialog.dismiss();
	}
}
