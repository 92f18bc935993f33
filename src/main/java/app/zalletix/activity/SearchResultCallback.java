package app.zalletix.activity;

import android.content.Context;

import com.android.laidianyi.model.GoodsModel;

/** Search: a page of goods found; the order buttons work again once it has answered. */
class SearchResultCallback extends ListPageCallback {
	private final SearchActivity owner;

	SearchResultCallback(Context context, SearchActivity owner, boolean isRefresh) {
		super(context, owner, GoodsModel.class, isRefresh);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Set on both answers, so a failed search does not leave the order buttons dead.
		owner.enabled = true;
		super.onSuccess(result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.enabled = true;
		super.onFailure(t, errorNo, strMsg);
	}
}
