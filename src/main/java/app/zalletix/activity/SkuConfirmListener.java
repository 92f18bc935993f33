package app.zalletix.activity;

import android.view.View;

/** The customer agreed to pick the goods up: choose the SKU, if the goods have any, then confirm the exchange. */
class SkuConfirmListener implements View.OnClickListener {
	private final IntegralExchangeProDetailActivity owner;

	SkuConfirmListener(IntegralExchangeProDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.chooseSkuOrRedeem();
	}
}
