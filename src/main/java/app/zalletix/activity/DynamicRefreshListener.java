package app.zalletix.activity;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

/** Pulling the dynamics down loads them again from the first page. */
class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final ShopGuideNewActivity owner;

	DynamicRefreshListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// The page is reset before loading; true makes the answer replace the list.
		owner.dynamicPage = 1;
		owner.loadDynamicList(true);
	}
}
