package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.u1city.module.common.ResultCallBack;

/**
 * Answer of an exchange on the points list. The dialog shows what the customer got (goods as a voucher to show in the
 * store, other items as a coupon) and the list is loaded again, as points and stock have changed; a refusal shows the
 * server's reason.
 */
class ExchangeCallback extends ResultCallBack {
	private final IntegralExchangeActivity owner;

	ExchangeCallback(Context context, IntegralExchangeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The success layout is hidden before the result or the refusal is shown.
		owner.dialogSuccessLayout.setVisibility(View.GONE);
		// Type 4 shows the info layout; every other type shows the bottom layout.
		if (owner.exchangeType == 4) {
			owner.dialogInfoLayout.setVisibility(View.VISIBLE);
		} else {
			owner.dialogBottomLayout.setVisibility(View.VISIBLE);
		}
		owner.exchangeDialog.show();
		// true reloads the list from the start.
		owner.refresh(true);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.dialogSuccessLayout.setVisibility(View.GONE);
		owner.dialogInsufficientLayout.setVisibility(View.VISIBLE);
		// The refusal shows the server's message as it came.
		owner.dialogTipText.setText(strMsg);
		owner.exchangeDialog.show();
	}
}
