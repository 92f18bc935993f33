/*
 * Passes CouponFilterListener type 5, the title and the popup. The welfare text is the chosen one,
 * and all four option texts go in the order cash, discount, gift, welfare.
 */
package app.zalletix.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "福利券" of NewVouchersActivity (coupon type 5). */
class WelfareCouponFilterListener extends CouponFilterListener {

	WelfareCouponFilterListener(NewVouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare,
			PopupWindow popup) {
		super(owner, 5, "福利券", welfare, new TextView[] { cash, discount, gift, welfare }, popup);
	}
}
