package app.zalletix.activity;

import android.content.Context;

/** The refund account of a return request is stored (as for the customer's account). */
class SubmitReturnGoodsRefundCallback extends SubmitRefundAccountCallback {

	SubmitReturnGoodsRefundCallback(Context context, ModifyRefundTypeActivity owner) {
		// This behaves exactly as the parent; the class only names the return-request case.
		super(context, owner);
	}
}
