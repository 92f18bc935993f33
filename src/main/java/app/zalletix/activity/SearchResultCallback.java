package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** Search: a page of goods found; the order buttons work again once it has answered. */
class SearchResultCallback extends ResultCallBack {
	private final SearchActivity owner;

	SearchResultCallback(Context context, SearchActivity owner, boolean autoLoadData) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.enabled = true;
		owner.onLoadDataSuccess(result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.enabled = true;
		super.onFailure(t, errorNo, strMsg);
	}
}
