package app.zalletix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the page's links in H5DetailActivity's web view, and asks each loaded page for its title. */
class H5WebViewClient extends WebViewClient {
	private final H5DetailActivity owner;

	H5WebViewClient(H5DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.jsHandler.getTitle();
	}
}
