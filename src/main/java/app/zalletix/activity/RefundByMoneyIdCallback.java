/*
 * Parses the server's answer into an OrderModel, stores it in RefundOrderDetailActivity's order
 * field and then calls bindOrderData.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.common.ResultCallBack;

/** The order with its refund request, shown by RefundOrderDetailActivity. */
class RefundByMoneyIdCallback extends ResultCallBack {
	private final RefundOrderDetailActivity owner;

	RefundByMoneyIdCallback(Context context, RefundOrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.order = JSON.parseObject(result, OrderModel.class);
		// Binding comes after the assignment, so bindOrderData works on the order just received.
		owner.bindOrderData();
	}
}
