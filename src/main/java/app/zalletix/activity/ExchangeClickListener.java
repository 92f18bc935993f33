package app.zalletix.activity;

import android.view.View;

/** The exchange button of a row: that item is the one to exchange, once the customer has confirmed. */
class ExchangeClickListener implements View.OnClickListener {
	private final IntegralExchangeActivity owner;
	private final int position;

	ExchangeClickListener(IntegralExchangeActivity owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is stored before checkExchangeable, which works on the selected item.
		owner.selectedPosition = position;
		owner.checkExchangeable();
	}
}
