package app.zalletix.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.GoodsModel;
import com.u1city.module.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/** A page of the store's goods for SubbranchInfoActivity: a refresh replaces the list, a load-more extends it. */
class SubbranchCallback extends ResultCallBack {
	private final SubbranchInfoActivity owner;

	SubbranchCallback(Activity context, SubbranchInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		List<GoodsModel> page = JSON.parseArray(result, GoodsModel.class);
		// loadMode 1 is a refresh and 2 a load-more. Any other mode only redraws.
		if (owner.loadMode == 1) {
			// A new list is made from the page rather than keeping the parsed one.
			owner.setDataList(new ArrayList(page));
		} else if (owner.loadMode == 2) {
			owner.getDataList().addAll(page);
			// an empty page: the next load-more asks for the same page again
			if (page.isEmpty()) {
				owner.pageNo--;
			}
		}
		owner.adapter.notifyDataSetChanged();
		// The pull view is closed on every answer.
		owner.refreshScrollView.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (owner.loadMode == 2) {
			// A failed load-more takes the page number back, so that page is asked for again.
			owner.pageNo--;
		}
		owner.refreshScrollView.onRefreshComplete();
	}
}
