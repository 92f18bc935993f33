package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The refund request is cancelled: its detail and the refund list reload. */
class CancelRefundCallback extends ResultCallBack {
	private final RefundOrderDetailActivity owner;

	CancelRefundCallback(Context context, RefundOrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	/**
	 * Failures get the library's default handling.
	 */
	@Override
	public void onSuccess(String result) {
		ToastUtil.show(owner, "退款申请已取消");
		// The screens listening for this action reload; this screen itself is not finished.
		owner.sendBroadcast(new Intent("REFRESH_REFUND_DETAIL"));
	}
}
