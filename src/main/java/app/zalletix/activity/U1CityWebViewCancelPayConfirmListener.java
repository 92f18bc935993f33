package app.zalletix.activity;

import android.view.View;

/** Yes to "cancel the payment?": the order list opens (the order waits there unpaid) and the page closes. */
class U1CityWebViewCancelPayConfirmListener implements View.OnClickListener {
	private final U1CityWebViewActivity owner;

	U1CityWebViewCancelPayConfirmListener(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelPayDialog.dismiss();
		// The order list is started before this page finishes, so it takes its place.
		owner.openMyOrders();
		owner.finish();
	}
}
