package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.widget.BaseDialog;

/** The exchange dialog of the points list; the screen sets its content and answers its buttons. */
class ExchangeConfirmDialog extends BaseDialog {

	ExchangeConfirmDialog(Context context, IntegralExchangeActivity owner, int layoutResId) {
		// The screen is not kept by the dialog.
		super(context, layoutResId);
	}
}
