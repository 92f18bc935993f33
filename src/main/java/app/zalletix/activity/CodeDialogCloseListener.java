/*
 * Reads owner.couponCodeDialog when tapped, so it dismisses whatever dialog that field holds at
 * that moment.
 */
package app.zalletix.activity;

import android.view.View;

/** Closes the code dialog of NewVouchersDetailActivity. */
class CodeDialogCloseListener implements View.OnClickListener {
	private final NewVouchersDetailActivity owner;

	CodeDialogCloseListener(NewVouchersDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.couponCodeDialog.dismiss();
	}
}
