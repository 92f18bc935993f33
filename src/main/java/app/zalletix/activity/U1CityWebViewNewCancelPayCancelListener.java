package app.zalletix.activity;

import android.view.View;

/** No to "cancel the payment?": the page stays. */
class U1CityWebViewNewCancelPayCancelListener implements View.OnClickListener {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewCancelPayCancelListener(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog goes; finishOnBack stays false, so back asks again.
		owner.cancelPayDialog.dismiss();
	}
}
