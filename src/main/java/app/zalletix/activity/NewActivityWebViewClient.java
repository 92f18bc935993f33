package app.zalletix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows U1CityWebViewNewActivity's loading state while a page loads. */
class NewActivityWebViewClient extends WebViewClient {
	private final U1CityWebViewNewActivity owner;

	NewActivityWebViewClient(U1CityWebViewNewActivity owner) {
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
