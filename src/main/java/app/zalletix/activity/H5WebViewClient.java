package app.zalletix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links in H5DetailActivity's web view, tells the screen which page is shown, and asks each loaded
 * page for its title.
 */
class H5WebViewClient extends WebViewClient {
	private final H5DetailActivity owner;

	H5WebViewClient(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loading the address here keeps navigation inside this web view.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Set when loading starts, so the address is already current when the finished page asks
		// for its title.
		owner.pageUrl = url;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.jsHandler.getTitle();
	}
}
