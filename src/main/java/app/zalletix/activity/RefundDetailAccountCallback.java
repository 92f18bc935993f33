package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.common.ResultCallBack;

/** The account a refund goes to: RefundOrderDetailActivity names its kind and can open it. */
class RefundDetailAccountCallback extends ResultCallBack {
	private final RefundOrderDetailActivity owner;

	RefundDetailAccountCallback(Context context, RefundOrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.refundAccount = JSON.parseObject(result, RefundAccountModel.class);
		// Type 0 is shown as Alipay; every other type is shown as a bank card.
		owner.refundTypeView.setText(owner.refundAccount.getAccountType() == 0 ? "退款至支付宝" : "退款至银行卡");
	}
}
