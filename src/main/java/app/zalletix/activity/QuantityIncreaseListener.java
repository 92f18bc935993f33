package app.zalletix.activity;

import android.widget.TextView;

import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;

/** Cart, while editing: one piece more of a line; the server refuses more than the stock. */
class QuantityIncreaseListener extends QuantityDecreaseListener {

	QuantityIncreaseListener(ShoppingCartActivity owner, TextView quantityCount, ShoppingCartGoodsInfoModel model) {
		super(owner, quantityCount, model);
	}

	@Override
	int step() {
		// Only the step differs; the server call and the update after it are inherited.
		return 1;
	}
}
