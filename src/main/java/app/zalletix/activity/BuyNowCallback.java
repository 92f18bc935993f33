/*
 * Second half of buy-now. The add-to-cart answer carries itemCartId. That one line is settled into
 * an order, and the order's answer opens payment through CheckoutCallback.openPay.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.common.ResultCallBack;

import java.util.Map;

/** Product detail: the chosen SKU is in the cart; its cart line is settled at once into an order to pay. */
class BuyNowCallback extends ResultCallBack {
	private final ProductDetailActivity owner;

	BuyNowCallback(Context context, ProductDetailActivity owner, boolean showProgress, Map<String, String> skuParams) {
		super(context, showProgress);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The owner's in-flight flag is reset on success here and on failure below.
		owner.buyRequesting = false;
		String itemCartId = JSON.parseObject(result).getString("itemCartId");
		ApiClient.getInstance().settleCartItems(AppSession.getCustomerId(), itemCartId + ",", new ResultCallBack(owner, true) {
			@Override
			public void onSuccess(String order) {
				CheckoutCallback.openPay(owner, order);
			}
		});
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.buyRequesting = false;
		super.onFailure(t, errorNo, strMsg);
	}
}
