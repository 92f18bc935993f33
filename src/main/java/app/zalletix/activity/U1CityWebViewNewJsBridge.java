package app.zalletix.activity;

import android.webkit.JavascriptInterface;

/**
 * window.local_obj of U1CityWebViewNewActivity's pages: a page tells its goods type, its share id and what its share
 * shows. It acts only for the shop's own pages (U1CityWebViewNewActivity.isOwnPage).
 */
class U1CityWebViewNewJsBridge {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewJsBridge(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public void setPageInfo(final int itemType, final String shareId, final String summary, final String imageUrl) {
		// Called off the main thread; posted so the fields are written only on the main thread.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// A page that fails the check leaves the earlier share info in place.
				if (owner.isOwnPage()) {
					owner.itemType = itemType;
					// The second argument is a share id, not a title as in U1CityWebViewJsBridge.
					owner.shareId = shareId;
					owner.shareSummary = summary;
					owner.shareImageUrl = imageUrl;
				}
			}
		});
	}
}
