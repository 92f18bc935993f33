package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The stored request being edited in RefundOrderApplyActivity: its refund account goes into the form. */
class RefundStatusCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;

	RefundStatusCallback(Context context, RefundOrderApplyActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Only refundAccount is read; a missing one passes null to the selector.
		owner.accountSelector.setRefundAccount(JSON.parseObject(result).getObject("refundAccount", RefundAccountModel.class));
	}
}
