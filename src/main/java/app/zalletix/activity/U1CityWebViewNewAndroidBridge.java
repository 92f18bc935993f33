package app.zalletix.activity;

import android.webkit.JavascriptInterface;

/**
 * window.android of U1CityWebViewNewActivity's pages: paying an order and the order list. It acts only for the shop's
 * own pages (U1CityWebViewNewActivity.isOwnPage).
 */
class U1CityWebViewNewAndroidBridge {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewAndroidBridge(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	/** From here on back asks whether to cancel the payment, and the home page reloads when this page closes. */
	@JavascriptInterface
	public void pay(final int payType, final String tradeNo) {
		// JavaScript calls arrive on a WebView thread; the work is posted so the screen is touched
		// only on the main thread.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the post runs, not when the page called.
				if (owner.isOwnPage()) {
					// While false, back asks about cancelling instead of closing.
					owner.finishOnBack = false;
					owner.refreshHomeOnDestroy = true;
					owner.payOrder(payType, tradeNo);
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
}
