/*
 * Hands the gift view as the chosen one, the four typed option views as the group (the all view is
 * not among them), the popup and the intent to VoucherFilterListener.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The filter option "礼品券" of VouchersActivity (coupon type 4). */
class FilterGiftListener extends VoucherFilterListener {

	FilterGiftListener(VouchersActivity owner, TextView cash, TextView discount, TextView gift, TextView welfare, PopupWindow window,
			Intent intent) {
		super(owner, 4, "礼品券", gift, new TextView[] { cash, discount, gift, welfare }, window, intent);
	}
}
