package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

import java.util.Map;

/** Product detail: the chosen SKU is in the cart; the screens showing the cart count are told. */
class AddCartCallback extends ResultCallBack {
	private final ProductDetailActivity owner;

	/**
	 * skuParams is not kept; the callback uses only the owner.
	 */
	AddCartCallback(Context context, ProductDetailActivity owner, boolean showProgress, Map<String, String> skuParams) {
		super(context, showProgress);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The flag is cleared on both outcomes, so another add can be sent after either.
		owner.cartRequesting = false;
		ToastUtil.show(owner, "加入购物车成功");
		// Every receiver of this action can update its cart count.
		owner.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.cartRequesting = false;
		super.onFailure(t, errorNo, strMsg);
	}
}
