package app.zalletix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Puts the page's title into U1CityWebViewActivity's header, with the collect button on goods pages (load types 1, 41, 42). */
class U1CityWebViewChromeClient extends WebChromeClient {
	private final U1CityWebViewActivity owner;

	U1CityWebViewChromeClient(U1CityWebViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Any other load type gets no collect button.
		boolean goods = owner.loadType == 1 || owner.loadType == 41 || owner.loadType == 42;
		// isStore is the collect state last set from the server's answer.
		owner.setHeader(title, goods, true, owner.isStore);
	}
}
