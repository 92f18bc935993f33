package app.zalletix.activity;

import android.view.View;

/** Yes to "cancel the payment?": the order list opens (the order waits there unpaid) and the page closes. */
class NewActivityCancelPayConfirmListener implements View.OnClickListener {
	private final U1CityWebViewNewActivity owner;

	NewActivityCancelPayConfirmListener(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelPayDialog.dismiss();
		owner.openMyOrders();
		owner.finish();
	}
}
