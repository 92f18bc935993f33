package app.zalletix.activity;

import android.content.Context;

/** The refund request is stored (new or changed): RefundOrderApplyActivity says so. */
class SubmitMoneyCallback extends SubmitGoodsCallback {

	SubmitMoneyCallback(Context context, RefundOrderApplyActivity owner) {
		// This is handled the same as a return; only the id field, moneyId, differs.
		super(context, owner, "moneyId");
	}
}
