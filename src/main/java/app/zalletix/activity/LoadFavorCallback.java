package app.zalletix.activity;

import android.content.Context;

import com.android.laidianyi.model.GoodsModel;

/** Favourites: a page of the goods the customer likes. */
class LoadFavorCallback extends ListPageCallback {

	LoadFavorCallback(Context context, MyFavorActivity owner, boolean isRefresh) {
		// Rows are parsed as GoodsModel; paging is left to ListPageCallback.
		super(context, owner, GoodsModel.class, isRefresh);
	}
}
