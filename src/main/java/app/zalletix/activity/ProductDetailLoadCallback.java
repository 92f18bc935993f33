/*
 * Passes a loaded product detail to ProductDetailActivity.onDetailLoaded along with a status flag,
 * and shows a failure's message in a toast.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/** Product detail: the goods' detail loaded; goods taken off the shelf (proStatus 1) are shown as such. */
class ProductDetailLoadCallback extends ApiCallback {
	private final ProductDetailActivity owner;

	ProductDetailLoadCallback(Context context, ProductDetailActivity owner, boolean showProgress) {
		super(context, showProgress);
		this.owner = owner;
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		// The content is parsed here only to read proStatus: exactly 1 gives the flag 1, while any
		// other value, or a missing key that getIntValue reads as 0, gives 0.
		owner.onDetailLoaded(response, JSON.parseObject(response.getContent()).getIntValue("proStatus") == 1 ? 1 : 0);
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		ToastUtil.show(getContext(), message);
	}
}
