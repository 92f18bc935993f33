package app.zalletix.activity;

import android.view.View;

/** A SKU is chosen: the exchange is confirmed on the shop's page with it. */
class SkuSelectListener implements View.OnClickListener {
	private final IntegralExchangeProDetailActivity owner;

	SkuSelectListener(IntegralExchangeProDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Uses whatever SKU the dialog holds at the moment of the tap.
		owner.openRedeemConfirm(owner.skuDialog.getSelectedSkuId());
	}
}
