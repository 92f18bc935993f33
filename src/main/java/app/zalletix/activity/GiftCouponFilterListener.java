/*
 * Hands the gift view as the chosen one, the four typed option views as its group and the popup to
 * the shared CouponFilterListener.
 */
package app.zalletix.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "礼品券" of NewVouchersActivity (coupon type 4). */
class GiftCouponFilterListener extends CouponFilterListener {

	GiftCouponFilterListener(NewVouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare,
			PopupWindow popup) {
		super(owner, 4, "礼品券", gift, new TextView[] { cash, discount, gift, welfare }, popup);
	}
}
