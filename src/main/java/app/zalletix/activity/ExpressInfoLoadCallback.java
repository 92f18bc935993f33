/*
 * Parses the express info response and hands the same model first to showReceiverInfo, then to
 * showExpressInfo; neither callback nor owner keeps it here.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.ExpressInfoModel;
import com.u1city.module.common.ResultCallBack;

/** The return address and the return shipment for ExpressInfoActivity. */
class ExpressInfoLoadCallback extends ResultCallBack {
	private final ExpressInfoActivity owner;

	ExpressInfoLoadCallback(Context context, ExpressInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		ExpressInfoModel model = JSON.parseObject(result, ExpressInfoModel.class);
		owner.showReceiverInfo(model);
		owner.showExpressInfo(model);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// After the base failure handling, only the shipment part is told there is no data, by
		// passing null.
		super.onFailure(t, errorNo, strMsg);
		owner.showExpressInfo(null);
	}
}
