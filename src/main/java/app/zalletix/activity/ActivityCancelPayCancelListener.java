package app.zalletix.activity;

import android.view.View;

/** No to "cancel the payment?": the page stays. */
class ActivityCancelPayCancelListener implements View.OnClickListener {
	private final U1CityWebViewActivity owner;

	ActivityCancelPayCancelListener(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.cancelPayDialog.dismiss();
	}
}
