package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The return shipment is saved: the return's detail reloads it, and ModifyExpressInfoActivity closes. */
class SubmitExpressCallback extends ResultCallBack {
	private final ModifyExpressInfoActivity owner;

	SubmitExpressCallback(Context context, ModifyExpressInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The return's detail reloads the shipment on this action, so the string must match its
		// receiver.
		owner.sendBroadcast(new Intent("REFRESH_RETURN_GOODS_EXPRESS_INFO"));
		ToastUtil.show(owner, "提交成功");
		owner.finishAnimation();
	}
}
