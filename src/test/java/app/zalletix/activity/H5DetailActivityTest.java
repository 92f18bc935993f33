/*
 * Checks the web page screen: the type extra picks the page to load, type 2 loads the url extra,
 * and an unknown type loads an empty url. When a page finishes, the screen loads script that calls
 * the local_obj bridge, whose showSource sets the title, and the back button finishes with result
 * code 11. The second test shows bridge calls from a page on another host or over plain http leave
 * the title empty, while an https page on the H5 host sets it.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.laidianyi.common.JavaScriptHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class H5DetailActivityTest extends ServerTest {

	private static H5DetailActivity open(String type, String url) {
		Intent intent = new Intent().putExtra("type", type).putExtra("url", url);
		return Robolectric.buildActivity(H5DetailActivity.class, intent).setup().get();
	}

	private static String loaded(H5DetailActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void eachPageTypeLoadsItsPageAndThePageTitleComesBackIntoTheTitleBar() {
		// Customer 2 is logged in, and its id appears as easyAgentId in the type 5 and type 6
		// urls.
		login(2);
		assertEquals("https://h5.example/fxdIntroduce", loaded(open("1", null)));
		assertEquals("http://shop.example/service", loaded(open("2", "http://shop.example/service")));
		assertEquals("https://h5.example/noAuthNotice", loaded(open("3", null)));
		assertEquals("https://h5.example/djqIntroduce", loaded(open("4", null)));
		assertEquals("https://h5.example/jfIntroduce?easyAgentId=2", loaded(open("5", null)));
		assertEquals("https://h5.example/hyIntroduce?easyAgentId=2", loaded(open("6", null)));
		assertEquals("https://h5.example/userRegister", loaded(open("7", null)));
		assertEquals("", loaded(open("abc", null)));

		H5DetailActivity page = open("4", null);
		WebView web = (WebView) page.findViewById(R.id.webView);
		// Finishing the page makes the screen load a javascript: url that calls showSource back
		// through the bridge.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.example/djqIntroduce");
		assertTrue(loaded(page).startsWith("javascript:window.local_obj.showSource(1, "));
		((JavaScriptHandler) shadowOf(web).getJavascriptInterface("local_obj")).showSource(1, "代金券说明");
		// Idling the main looper lets any work the bridge posted reach the title view before it is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals("代金券说明", page.titleView.getText().toString());

		page.findViewById(R.id.backButton).performClick();
		assertEquals(11, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageOfAnotherSiteOrSentInClearDoesNotReachTheBridgeWhileTheShopsH5PageDoes() {
		login(2);
		H5DetailActivity page = open("2", "http://other.example/");
		WebView web = (WebView) page.findViewById(R.id.webView);
		JavaScriptHandler bridge = (JavaScriptHandler) shadowOf(web).getJavascriptInterface("local_obj");
		for (String other : new String[] {"http://other.example/", "http://h5.example/jfIntroduce"}) {
			// Each page is started before the bridge is called, so the screen sees that page as
			// the current one.
			shadowOf(web).getWebViewClient().onPageStarted(web, other, null);
			bridge.showSource(1, "别的网站");
			ShadowLooper.idleMainLooper();
			// The url is the assertion message, naming the page that failed.
			assertEquals(other, "", page.titleView.getText().toString());
		}

		shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.example/jfIntroduce", null);
		bridge.showSource(1, "积分说明");
		ShadowLooper.idleMainLooper();
		assertEquals("积分说明", page.titleView.getText().toString());
	}
}
