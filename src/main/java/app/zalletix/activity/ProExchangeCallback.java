package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.u1city.module.common.ResultCallBack;

/**
 * Answer of an exchange on an item's detail. With showResult the dialog shows what the customer got (goods as a
 * voucher to show in the store, other items as a coupon) or the server's reason for refusing.
 */
class ProExchangeCallback extends ResultCallBack {
	private final IntegralExchangeProDetailActivity owner;
	private final boolean showResult;

	ProExchangeCallback(Context context, IntegralExchangeProDetailActivity owner, boolean showResult) {
		super(context);
		this.owner = owner;
		this.showResult = showResult;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		// The broadcast goes out whether or not the result is shown.
		owner.sendBroadcast(new Intent("ACTION_REFRESH_ME"));
		if (showResult) {
			owner.dialog.show();
			// The success layout is hidden in both outcomes.
			owner.dialogSuccessLayout.setVisibility(View.GONE);
			// Mode 4 shows the info layout; every other mode shows the redeem layout.
			if (owner.exchangeMode == 4) {
				owner.dialogInfoLayout.setVisibility(View.VISIBLE);
			} else {
				owner.dialogRedeemLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.stopLoading();
		if (showResult) {
			owner.dialog.show();
			owner.dialogSuccessLayout.setVisibility(View.GONE);
			owner.dialogCouponsLayout.setVisibility(View.VISIBLE);
			// The reason shown is the server's message text.
			owner.dialogTipText.setText(strMsg);
		}
	}
}
