/*
 * Parses the express info response onto the owner's expressInfo field, then shows receiver and
 * shipment from it; on failure only the shipment part is told there is nothing.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.ExpressInfoModel;
import com.u1city.module.common.ResultCallBack;

/** Where the returned goods go and the return shipment so far, for ReimbursedGoodsDetailsActivity. */
class ExpressInfoCallback extends ResultCallBack {
	private final ReimbursedGoodsDetailsActivity owner;

	ExpressInfoCallback(Context context, ReimbursedGoodsDetailsActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Stored on the owner before showing, so the screen keeps the parsed model after this
		// callback.
		owner.expressInfo = JSON.parseObject(result, ExpressInfoModel.class);
		owner.showReceiverInfo(owner.expressInfo);
		owner.showExpressInfo(owner.expressInfo);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Receiver info is left as it was.
		owner.showExpressInfo(null);
	}
}
