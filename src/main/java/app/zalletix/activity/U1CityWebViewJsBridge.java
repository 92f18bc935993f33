package app.zalletix.activity;

import android.webkit.JavascriptInterface;

/**
 * window.local_obj of U1CityWebViewActivity's pages: a page tells its goods type and what its share shows. It acts only
 * for the shop's own pages (U1CityWebViewActivity.isOwnPage).
 */
class U1CityWebViewJsBridge {
	private final U1CityWebViewActivity owner;

	U1CityWebViewJsBridge(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public void setPageInfo(final int itemType, final String title, final String summary, final String imageUrl) {
		// Called off the main thread; posted so the fields are written only on the main thread.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// A page that fails the check leaves the earlier share info in place.
				if (owner.isOwnPage()) {
					owner.itemType = itemType;
					owner.shareTitle = title;
					owner.shareSummary = summary;
					owner.shareImageUrl = imageUrl;
				}
			}
		});
	}
}
