package app.zalletix.activity;

import android.app.Activity;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;

/** Cart: the chosen lines are deleted; the cart loads again and the cart count is told. */
class DeleteGoodsCallback extends ResultCallBack {
	private final ShoppingCartActivity owner;

	DeleteGoodsCallback(Activity context, ShoppingCartActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The selection is cleared first, so the reloaded cart shows no deleted lines as checked.
		CartItemCheckListener.clearSelection(owner);
		// One broadcast reloads the cart list, the other updates the cart count.
		owner.sendBroadcast(new Intent("REFRESH_SHOPPING_CART"));
		owner.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
	}
}
