package app.zalletix.activity;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

/** The end of the dynamics reached: the next page, while the server has more than the list holds. */
class DynamicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final ShopGuideNewActivity owner;

	DynamicLoadMoreListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		// Loading stops once the list holds the server's total. The page is advanced before the
		// request.
		if (owner.dynamicItems.size() < owner.dynamicCount) {
			owner.dynamicPage++;
			owner.loadDynamicList(false);
		}
	}
}
