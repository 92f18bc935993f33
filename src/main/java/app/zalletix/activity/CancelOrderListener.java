package app.zalletix.activity;

import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;

/** The answers of OrderDetailActivity's cancel dialog: yes cancels the order on the server, no only closes. */
class CancelOrderListener implements View.OnClickListener {
	private final OrderDetailActivity owner;
	private final TextView yesText;
	private final TextView noText;

	CancelOrderListener(OrderDetailActivity owner, TextView yesText, TextView noText) {
		this.owner = owner;
		this.yesText = yesText;
		this.noText = noText;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes for either answer, before any request is sent.
		owner.cancelDialog.dismiss();
		// One listener serves both answers, and any view but yesText only closes.
		if (v == yesText) {
			ApiClient.getInstance().cancelOrder(AppSession.getCustomerId(), owner.order.getTid(), owner.cancelOrderCallback);
		}
	}
}
