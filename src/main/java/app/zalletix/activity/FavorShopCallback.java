package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The server has recorded the shop among the customer's favourites. */
class FavorShopCallback extends ResultCallBack {
	private final MoreShopActivity owner;

	FavorShopCallback(Context context, MoreShopActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// The reply body is not read; any success counts as the shop being followed.
		ToastUtil.show(owner, "关注成功");
	}
}
