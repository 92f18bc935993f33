package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** Taking the coupon of VouchersDetailActivity: once taken, the button says so and does nothing more. */
class ReceiveCouponCallback extends ResultCallBack {
	private final VouchersDetailActivity owner;

	ReceiveCouponCallback(Context context, VouchersDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		// The coupon is marked on the model as well, with 1 meaning taken. The disabled button
		// blocks a second request.
		owner.currentCoupon.setIsRecive(1);
		owner.receiveButton.setText("已领取");
		owner.receiveButton.setEnabled(false);
		ToastUtil.show(owner, "领取成功");
	}
}
