/*
 * Passes coupon type 1 and its label to CouponFilterListener. Its group has four views and leaves
 * out the "全部" option.
 */
package app.zalletix.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "代金券" of NewVouchersActivity (coupon type 1). */
class CashCouponFilterListener extends CouponFilterListener {

	CashCouponFilterListener(NewVouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare,
			PopupWindow popup) {
		super(owner, 1, "代金券", cash, new TextView[] { cash, discount, gift, welfare }, popup);
	}
}
