package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;

/** The return request is stored (new or changed): RefundOrderApplyActivity says so. */
class SubmitGoodsCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;

	SubmitGoodsCallback(Context context, RefundOrderApplyActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.loadingDialog.dismiss();
		owner.showSubmitSuccessDialog(JSON.parseObject(result).getString("goodsId"), null);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.loadingDialog.dismiss();
	}
}
