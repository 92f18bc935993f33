/*
 * Builds the "全部" option by handing CouponFilterListener coupon type 0, its label, its own view
 * and all five option views as the group it belongs to.
 */
package app.zalletix.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "全部" of NewVouchersActivity (coupon type 0). */
class AllCouponFilterListener extends CouponFilterListener {

	AllCouponFilterListener(NewVouchersActivity owner, TextView all, TextView cash, TextView discount, TextView gift, TextView welfare,
			PopupWindow popup) {
		super(owner, 0, "全部", all, new TextView[] { all, cash, discount, gift, welfare }, popup);
	}
}
