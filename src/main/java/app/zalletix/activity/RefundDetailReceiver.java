package app.zalletix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** RefundOrderDetailActivity reloads its refund when the request or its account has changed. */
class RefundDetailReceiver extends BroadcastReceiver {
	private final RefundOrderDetailActivity owner;

	RefundDetailReceiver(RefundOrderDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast this receiver gets triggers a reload; the intent's content is not read.
		owner.reloadRefund();
	}
}
