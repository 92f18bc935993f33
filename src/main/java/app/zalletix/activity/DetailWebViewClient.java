package app.zalletix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Product detail: links of the goods' description open in the same view. */
class DetailWebViewClient extends WebViewClient {

	DetailWebViewClient(ProductDetailActivity owner) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets this WebView load the link itself rather than hand it to another
		// app.
		return false;
	}
}
