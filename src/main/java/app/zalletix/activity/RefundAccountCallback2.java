package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The refund's account is stored: RefundOrderDetailActivity closes and tells its opener the account changed. */
class RefundAccountCallback2 extends ResultCallBack {
	private final RefundOrderDetailActivity owner;

	RefundAccountCallback2(Context context, RefundOrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.finishWithResult(true);
	}
}
