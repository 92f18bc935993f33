/*
 * Handles the answer to a like toggle on the product screen. A success flips the owner's like
 * flag, redraws the icon and broadcasts a favourites refresh. Success and failure both clear
 * likeRequesting.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;

import com.u1city.module.common.ResultCallBack;

/** Product detail: the like was turned; the customer's favourites list is told. */
class LikeStatusCallback extends ResultCallBack {
	private final ProductDetailActivity owner;

	LikeStatusCallback(Context context, ProductDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Turns 0 into 1 and any other value into 0, so 1 becomes 0.
		owner.hasLike = owner.hasLike == 0 ? 1 : 0;
		owner.updateLikeIcon();
		owner.likeRequesting = false;
		owner.sendBroadcast(new Intent("ACTION_REFRESH_FAVOR_NUM"));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.likeRequesting = false;
		super.onFailure(t, errorNo, strMsg);
	}
}
