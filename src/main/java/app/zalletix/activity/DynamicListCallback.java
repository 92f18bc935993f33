/*
 * Handles one page answer for the guide's dynamics: the rows are parsed from the page's list
 * field, and the tab shows the server's total. On a failed load-more, the page number is stepped
 * back, so the next attempt asks for the same page again.
 */
package app.zalletix.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.ArticleInfoModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the guide's dynamics ({total, list}): replaces the list on a refresh, else goes under it. */
class DynamicListCallback extends ResultCallBack {
	private final ShopGuideNewActivity owner;
	private final boolean isRefresh;

	DynamicListCallback(Activity context, ShopGuideNewActivity owner, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		JSONObject page = JSON.parseObject(result);
		if (isRefresh) {
			owner.dynamicItems.clear();
		}
		owner.dynamicItems.addAll(JSON.parseArray(page.getString("list"), ArticleInfoModel.class));
		// The load-more listener compares the list size against this total, not against the page
		// size, to decide whether more pages exist.
		owner.dynamicCount = page.getIntValue("total");
		owner.dynamicTab.setText("动态(" + owner.dynamicCount + ")");
		// The footer state depends on whether the list ended up empty after this page.
		owner.setDynamicFooter(owner.dynamicItems.isEmpty());
		owner.dynamicAdapter.notifyDataSetChanged();
		owner.dynamicListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if (!isRefresh) {
			owner.dynamicPage--;
		}
		owner.dynamicListView.onRefreshComplete();
		// The list view stops its refresh indicator before the base class handles the error.
		super.onFailure(t, errorNo, strMsg);
	}
}
