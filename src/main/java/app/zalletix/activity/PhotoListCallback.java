/*
 * Handles one page of the guide's album for ShopGuideNewActivity. On success it merges the photos,
 * updates the count on the album tab and the empty footer, and redraws the list; on failure it
 * undoes the page advance a load-more made. Either way the pull-to-refresh view is told to stop.
 */
package app.zalletix.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.PhotoModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the guide's album ({total, list}): replaces the photos on a refresh, else goes under them. */
class PhotoListCallback extends ResultCallBack {
	private final ShopGuideNewActivity owner;
	private final boolean isRefresh;

	PhotoListCallback(Activity context, ShopGuideNewActivity owner, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		JSONObject page = JSON.parseObject(result);
		if (isRefresh) {
			owner.photoList.clear();
		}
		owner.photoList.addAll(JSON.parseArray(page.getString("list"), PhotoModel.class));
		// total is the full album size on the server, which PhotoLoadMoreListener compares with
		// photoList's size to decide whether another page exists.
		owner.albumCount = page.getIntValue("total");
		owner.albumTab.setText("相册(" + owner.albumCount + ")");
		owner.setPhotoFooter(owner.photoList.isEmpty());
		owner.photoAdapter.notifyDataSetChanged();
		owner.photoListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Only a load-more advances photoPage before asking, for example from 2 to 3; stepping
		// back to 2 lets the next attempt ask for the same page, while a refresh starts at 1
		// anyway.
		if (!isRefresh) {
			owner.photoPage--;
		}
		owner.photoListView.onRefreshComplete();
		super.onFailure(t, errorNo, strMsg);
	}
}
