package app.zalletix.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ResultCallBack;

/** Cart: the chosen lines became an order, which goes to payment; goods gone off the shelf reload the cart. */
class CheckoutCallback extends ResultCallBack {
	private final ShoppingCartActivity owner;

	CheckoutCallback(Activity context, ShoppingCartActivity owner) {
		super(context, true);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The selection is cleared before payment, since the chosen lines are now an order.
		CartItemCheckListener.clearSelection(owner);
		openPay(owner, result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Error 30001 goes to handleOffShelfGoods instead of the library's message, and the
		// selection stays.
		if (errorNo == 30001) {
			owner.handleOffShelfGoods();
		} else {
			super.onFailure(t, errorNo, strMsg);
		}
	}

	/** Opens the payment of the order the server made (its answer to settleCartItems). */
	static void openPay(BaseActivity activity, String order) {
		Intent intent = new Intent(activity, PayActivity.class);
		// The order travels as an OrderModel extra under "model_order".
		intent.putExtra("model_order", JSON.parseObject(order, OrderModel.class));
		activity.startActivity(intent, false);
	}
}
