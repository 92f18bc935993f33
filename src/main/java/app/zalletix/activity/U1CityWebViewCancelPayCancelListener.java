package app.zalletix.activity;

import android.view.View;

/** No to "cancel the payment?": the page stays. */
class U1CityWebViewCancelPayCancelListener implements View.OnClickListener {
	private final U1CityWebViewActivity owner;

	U1CityWebViewCancelPayCancelListener(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog goes; finishOnBack stays false, so back asks again.
		owner.cancelPayDialog.dismiss();
	}
}
