package app.zalletix.activity;

import android.view.View;

/** The customer agreed to pick the goods up: choose the SKU, if the goods have any, then confirm the exchange. */
class PickupConfirmListener implements View.OnClickListener {
	private final IntegralExchangeProDetailActivity owner;

	PickupConfirmListener(IntegralExchangeProDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// chooseSkuOrRedeem decides whether a SKU must be chosen first.
		owner.chooseSkuOrRedeem();
	}
}
