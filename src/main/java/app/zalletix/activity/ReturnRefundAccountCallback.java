package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The account a return's refund goes to; ReimbursedGoodsDetailsActivity opens it from its refund-account button. */
class ReturnRefundAccountCallback extends ResultCallBack {
	private final ReimbursedGoodsDetailsActivity owner;

	ReturnRefundAccountCallback(Context context, ReimbursedGoodsDetailsActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// This is only kept for the refund-account button. A failure leaves the field as it was.
		owner.refundAccount = JSON.parseObject(result, RefundAccountModel.class);
	}
}
