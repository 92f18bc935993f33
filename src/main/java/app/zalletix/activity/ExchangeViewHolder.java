package app.zalletix.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the items on offer for points. */
class ExchangeViewHolder {
	/**
	 * All fields start null and must be set before a row is bound.
	 */
	ImageView image;
	TextView pointsText;
	TextView surplusText;
	TextView titleText;
	Button exchangeButton;

	ExchangeViewHolder(IntegralExchangeActivity owner) {
	}
}
