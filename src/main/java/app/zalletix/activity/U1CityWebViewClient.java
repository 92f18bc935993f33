package app.zalletix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the web page screen's loading state while a page loads. */
class U1CityWebViewClient extends WebViewClient {
	/**
	 * Typed as BaseActivity so U1CityWebViewNewClient can pass its own screen.
	 */
	private final BaseActivity owner;

	U1CityWebViewClient(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.startLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.stopLoading();
	}
}
