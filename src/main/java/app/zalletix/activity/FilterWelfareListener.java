/*
 * Hands the welfare view as the chosen one, the four typed option views as the group (the all view
 * is not among them), the popup and the intent to VoucherFilterListener.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "福利券" of VouchersActivity (coupon type 5). */
class FilterWelfareListener extends VoucherFilterListener {

	FilterWelfareListener(VouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare, PopupWindow window,
			Intent intent) {
		super(owner, 5, "福利券", welfare, new TextView[] { cash, discount, gift, welfare }, window, intent);
	}
}
