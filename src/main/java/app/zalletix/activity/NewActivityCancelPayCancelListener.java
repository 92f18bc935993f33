package app.zalletix.activity;

import android.view.View;

/** No to "cancel the payment?": the page stays. */
class NewActivityCancelPayCancelListener implements View.OnClickListener {
	private final U1CityWebViewNewActivity owner;

	NewActivityCancelPayCancelListener(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelPayDialog.dismiss();
	}
}
