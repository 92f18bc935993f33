package app.zalletix.activity;

import android.view.View;

/** No in ReimbursedGoodsDetailsActivity's cancel dialog: it only closes. */
class CancelRefundDismissListener implements View.OnClickListener {
	private final ReimbursedGoodsDetailsActivity owner;

	CancelRefundDismissListener(ReimbursedGoodsDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelDialog.dismiss();
	}
}
