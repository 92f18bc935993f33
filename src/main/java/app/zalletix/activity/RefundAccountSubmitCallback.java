package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** The refund's account is stored: RefundOrderDetailActivity closes and tells its opener the account changed. */
class RefundAccountSubmitCallback extends ResultCallBack {
	private final RefundOrderDetailActivity owner;

	RefundAccountSubmitCallback(Context context, RefundOrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// true tells the opening screen that the account changed.
		owner.finishWithResult(true);
	}
}
