package app.zalletix.activity;

import android.content.Context;

/** Search in a shop's category: answered as the plain search. */
class CategorySearchResultCallback extends SearchResultCallback {

	CategorySearchResultCallback(Context context, SearchActivity owner, boolean isRefresh) {
		// Nothing is overridden, so a category search is handled like the plain one.
		super(context, owner, isRefresh);
	}
}
