/*
 * Parses the answer into an OrderModel, stores it on ReimbursedGoodsDetailsActivity and asks that
 * screen to redraw everything from it. Failures are left to ResultCallBack's own handling.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.common.ResultCallBack;

/** The order with its return request, shown by ReimbursedGoodsDetailsActivity. */
class ReturnDetailCallback extends ResultCallBack {
	private final ReimbursedGoodsDetailsActivity owner;

	ReturnDetailCallback(Context context, ReimbursedGoodsDetailsActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.order = JSON.parseObject(result, OrderModel.class);
		owner.loadAll();
	}
}
