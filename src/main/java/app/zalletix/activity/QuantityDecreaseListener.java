/*
 * Changes one cart line's quantity by step(), which QuantityIncreaseListener overrides to +1. It
 * asks the server to store the new count and, only after that succeeds, updates the model, the
 * count label and the cart total.
 */
package app.zalletix.activity;

import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.NumberUtil;

/** Cart, while editing: one piece less of a line (never below one), kept on the server. */
class QuantityDecreaseListener implements View.OnClickListener {
	private final ShoppingCartActivity owner;
	private final TextView quantityCount;
	private final ShoppingCartGoodsInfoModel model;

	QuantityDecreaseListener(ShoppingCartActivity owner, TextView quantityCount, ShoppingCartGoodsInfoModel model) {
		this.owner = owner;
		this.quantityCount = quantityCount;
		this.model = model;
	}

	/**
	 * The only difference between decreasing and increasing; the rest of onClick is shared by
	 * both.
	 */
	int step() {
		return -1;
	}

	@Override
	public void onClick(View v) {
		final int itemNum = NumberUtil.toInt(model.getItemNum()) + step();
		// A line at 1 would go to 0, so the click does nothing and no request is sent; an increase
		// always passes this check.
		if (itemNum < 1) {
			return;
		}
		ApiClient.getInstance().updateCartItemNum(AppSession.getCustomerId(), model.getItemCartId(), itemNum,
				new ResultCallBack(owner) {
					@Override
					public void onSuccess(String result) {
						// The model changes only on success, so a refused or failed request leaves
						// the shown count as it was.
						model.setItemNum(String.valueOf(itemNum));
						quantityCount.setText(String.valueOf(itemNum));
						CartItemCheckListener.showTotal(owner);
					}
				});
	}
}
