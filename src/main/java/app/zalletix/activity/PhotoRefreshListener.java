package app.zalletix.activity;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

/** Pulling the album down loads it again from the first page. */
class PhotoRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final ShopGuideNewActivity owner;

	PhotoRefreshListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// Page 1 with isRefresh true makes PhotoListCallback replace the list.
		owner.photoPage = 1;
		owner.loadPhotoList(true);
	}
}
