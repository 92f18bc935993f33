package app.zalletix.activity;

import android.webkit.JavascriptInterface;

/**
 * window.android of U1CityWebViewActivity's pages: paying an order, the order list and a goods item. It acts only for
 * the shop's own pages (U1CityWebViewActivity.isOwnPage).
 */
class U1CityWebViewAndroidBridge {
	private final U1CityWebViewActivity owner;

	U1CityWebViewAndroidBridge(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	/** From here on back asks whether to cancel the payment, and the home page reloads when this page closes. */
	@JavascriptInterface
	public void pay(final int payType, final int orderType, final String tradeNo) {
		// JavaScript calls arrive on a WebView thread, not the main one; the work is posted so the
		// screen is touched only on the main thread.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the post runs, not when the page called.
				if (owner.isOwnPage()) {
					// While false, the header's back button asks about cancelling instead of
					// closing.
					owner.finishOnBack = false;
					owner.refreshHomeOnDestroy = true;
					owner.payOrder(payType, orderType, tradeNo);
				}
			}
		});
	}

	@JavascriptInterface
	public void openMyOrders() {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (owner.isOwnPage()) {
					owner.openMyOrders();
				}
			}
		});
	}

	/** itemInfo: JSON with itemId and itemType. */
	@JavascriptInterface
	public void openItemDetail(final String itemInfo) {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (owner.isOwnPage()) {
					owner.openItemDetail(itemInfo);
				}
			}
		});
	}
}
