package app.zalletix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Puts the page's title into U1CityWebViewNewActivity's header, with the collect button on goods pages (URL types 1, 9, 10). */
class U1CityWebViewNewChromeClient extends WebChromeClient {
	private final U1CityWebViewNewActivity owner;

	U1CityWebViewNewChromeClient(U1CityWebViewNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Bundle.getInt gives 0 when URL_TYPE is absent, so such pages get no collect button.
		int urlType = owner.extras.getInt("URL_TYPE");
		// The last argument is always true here.
		owner.setHeader(title, urlType == 1 || urlType == 9 || urlType == 10, true, true);
	}
}
