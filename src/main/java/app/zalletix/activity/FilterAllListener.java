/*
 * Hands the all view as the chosen one, all five option views as the group, the popup and the
 * intent to the shared VoucherFilterListener.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "全部" of VouchersActivity (coupon type 0). */
class FilterAllListener extends VoucherFilterListener {

	FilterAllListener(VouchersActivity owner, TextView all, TextView cash, TextView discount, TextView gift, TextView welfare, PopupWindow window,
			Intent intent) {
		super(owner, 0, "全部", all, new TextView[] { all, cash, discount, gift, welfare }, window, intent);
	}
}
