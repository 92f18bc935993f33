package app.zalletix.activity;

import android.content.Context;

/** The refund account of a refund request is stored (as for the customer's account). */
class SubmitMoneyRefundCallback extends SubmitRefundAccountCallback {

	SubmitMoneyRefundCallback(Context context, ModifyRefundTypeActivity owner) {
		// This behaves exactly as the parent; the class only names the refund-request case.
		super(context, owner);
	}
}
