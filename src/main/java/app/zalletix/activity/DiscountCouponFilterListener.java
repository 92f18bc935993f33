/*
 * Fixes the type 3 and its title for the shared filter behaviour, and groups the four option views
 * so that only the discount option stays selected.
 */
package app.zalletix.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "优惠券" of NewVouchersActivity (coupon type 3). */
class DiscountCouponFilterListener extends CouponFilterListener {

	DiscountCouponFilterListener(NewVouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare,
			PopupWindow popup) {
		super(owner, 3, "优惠券", discount, new TextView[] { cash, discount, gift, welfare }, popup);
	}
}
