package app.zalletix.activity;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

/** The end of the album reached: the next page, while the server has more than the list holds. */
class PhotoLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final ShopGuideNewActivity owner;

	PhotoLoadMoreListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		// The page is raised before loading, and PhotoListCallback lowers it again on failure.
		if (owner.photoList.size() < owner.albumCount) {
			owner.photoPage++;
			owner.loadPhotoList(false);
		}
	}
}
