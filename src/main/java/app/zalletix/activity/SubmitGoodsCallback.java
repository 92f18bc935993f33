package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ResultCallBack;

/** The return request is stored (new or changed): RefundOrderApplyActivity says so. */
class SubmitGoodsCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;
	private final String idField;

	SubmitGoodsCallback(Context context, RefundOrderApplyActivity owner) {
		// A return request's answer carries its id as goodsId; SubmitMoneyCallback reads moneyId
		// instead.
		this(context, owner, "goodsId");
	}

	/** idField: the answer's field that holds the stored request's id. */
	SubmitGoodsCallback(Context context, RefundOrderApplyActivity owner, String idField) {
		super(context);
		this.owner = owner;
		this.idField = idField;
	}

	@Override
	public void onSuccess(String result) {
		// The loading dialog is closed on either answer.
		owner.loadingDialog.dismiss();
		// The stored id goes to the success dialog.
		owner.showSubmitSuccessDialog(JSON.parseObject(result).getString(idField), null);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.loadingDialog.dismiss();
	}
}
