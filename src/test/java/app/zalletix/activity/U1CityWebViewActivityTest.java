/*
 * Tests U1CityWebViewActivity under Robolectric against the test server. open starts the page with
 * a RequestParamsModel in the catalog extra. Each test then reads the last address the WebView
 * shadow recorded, or calls a JavaScript interface the page registered, as the page's script
 * would. After a bridge call, the tests idle the main looper before they check toasts, dialogs or
 * started activities, and they use waitFor for server round trips. The tests cover the address for
 * each load type, collecting, sharing, and the payment flow with its back confirmation, and they
 * check that bridge calls act only while the loaded page is an https page of the shop.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.laidianyi.model.RequestParamsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class U1CityWebViewActivityTest extends ServerTest {

	/**
	 * setup() takes the page through create, start and resume. The title and the image_num extra
	 * of 3 never change, so only the load type and id differ between tests; the no=3 in the load
	 * type 5 address equals that image_num.
	 */
	private static U1CityWebViewActivity open(int loadType, String id) {
		RequestParamsModel params = new RequestParamsModel();
		params.setLoadType(loadType);
		params.setId(id);
		params.setTitleString("纯棉圆领T恤");
		Intent intent = new Intent().putExtra("catalog", params).putExtra("image_num", 3);
		return Robolectric.buildActivity(U1CityWebViewActivity.class, intent).setup().get();
	}

	private static WebView web(U1CityWebViewActivity page) {
		return (WebView) page.findViewById(R.id.content_web_view);
	}

	/**
	 * Reads the last address passed to loadUrl, as recorded by the WebView's Robolectric shadow.
	 */
	private static String loaded(U1CityWebViewActivity page) {
		return shadowOf(web(page)).getLastLoadedUrl();
	}

	@Test
	public void eachLoadTypeLoadsItsAddressOnTheShop() {
		// Load type 1 leads to itemDetail with localItemId, type 5 to dynamicDetail with id, and
		// type 42 to businessItemDetail with itemType=2. After login(1), every address ends in
		// easyAgentId=1&app=1.
		login(1);
		assertEquals("https://webshop.example/itemDetail?localItemId=1001&location=0,0&itemType=0&version=new&easyAgentId=1&app=1",
				loaded(open(1, "1001")));
		assertEquals("https://webshop.example/dynamicDetail?id=7&no=3&version=new&easyAgentId=1&app=1", loaded(open(5, "7")));
		assertEquals("https://webshop.example/businessItemDetail?businessItemId=1002&itemType=2&location=0,0&easyAgentId=1&app=1",
				loaded(open(42, "1002")));
	}

	@Test
	public void aGoodsPageCollectsAndUncollectsTheItemOnTheServer() throws Exception {
		login(1);
		final U1CityWebViewActivity page = open(1, "1001");
		final ImageView collect = (ImageView) page.findViewById(R.id.activity_web_view_collect);
		// The collect icon is checked only after a title has come in through the WebChromeClient,
		// as it would during a real page load.
		shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "纯棉圆领T恤");
		assertEquals(View.VISIBLE, collect.getVisibility());

		collect.performClick();
		// Collecting finishes asynchronously, so waitFor polls until isStore flips. By then the
		// icon uses collect_gray, the server holds one favourite, and likeNum has gone from 0 to
		// 1. The second click reverses all three.
		waitFor(() -> page.isStore);
		assertEquals(R.drawable.collect_gray, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(1, server.data.getJSONArray("favourites").size());
		assertEquals(1, server.find("goods", "localItemId", "1001").getIntValue("likeNum"));

		collect.performClick();
		waitFor(() -> !page.isStore);
		assertEquals(0, server.data.getJSONArray("favourites").size());
		assertEquals(0, server.find("goods", "localItemId", "1001").getIntValue("likeNum"));
	}

	@Test
	public void collectingAnUnknownItemShowsTheServersAnswer() throws Exception {
		login(1);
		// Item 9999 is not in the server data, so the server's error message reaches the user as a
		// toast and isStore stays false.
		U1CityWebViewActivity page = open(1, "9999");
		page.findViewById(R.id.activity_web_view_collect).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isStore);
	}

	@Test
	public void theSharedPageCarriesWhatThePageGaveThroughItsScriptBridge() {
		login(1);
		U1CityWebViewActivity page = open(1, "1001");
		((U1CityWebViewJsBridge) shadowOf(web(page)).getJavascriptInterface("local_obj")).setPageInfo(0, "T恤上新", "纯棉好穿", "");
		ShadowLooper.idleMainLooper();
		page.findViewById(R.id.activity_web_view_share).performClick();
		// Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its text is the
		// title, the description and the item address on separate lines, and fromFound=1 is
		// appended at the end.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("T恤上新\n纯棉好穿\nhttps://webshop.example/itemDetail?localItemId=1001"));
		assertTrue(text, text.endsWith("&fromFound=1"));
	}

	@Test
	public void thePagesPaymentCallsGoToThePaymentAndBackThenOffersToCancelIt() {
		login(1);
		U1CityWebViewActivity page = open(6, "0");
		U1CityWebViewAndroidBridge android = (U1CityWebViewAndroidBridge) shadowOf(web(page)).getJavascriptInterface("android");
		// openItemDetail takes a JSON string; itemId 1002 reaches ProductDetailActivity as the
		// string extra "1002".
		android.openItemDetail("{\"itemId\":1002,\"itemType\":0}");
		ShadowLooper.idleMainLooper();
		Intent goods = shadowOf(page).getNextStartedActivity();
		assertEquals("app.zalletix.activity.ProductDetailActivity", goods.getComponent().getClassName());
		assertEquals("1002", goods.getStringExtra("itemId"));

		// pay answers with a toast that online payment is not supported, and it changes back
		// handling so the page no longer simply finishes.
		android.pay(1, 1, "T20261201001");
		ShadowLooper.idleMainLooper();
		assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast());
		// After pay, neither the back key nor the on-screen back button finishes the page; each
		// leaves the dialog showing. Only the dialog's yes button opens MyOrderActivity on tab 1
		// and finishes the page.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		page.findViewById(R.id.activity_web_view_back_button).performClick();
		assertFalse(page.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_dialog_yes).performClick();
		Intent orders = shadowOf(page).getNextStartedActivity();
		assertEquals("app.zalletix.activity.MyOrderActivity", orders.getComponent().getClassName());
		assertEquals(1, orders.getIntExtra("EXTRA_ORDER_TAB_ID", 0));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageOfAnotherSiteOrSentInClearReachesNoBridgeWhileTheShopsOwnPageDoes() {
		login(1);
		U1CityWebViewActivity page = open(6, "0");
		U1CityWebViewAndroidBridge android = (U1CityWebViewAndroidBridge) shadowOf(web(page)).getJavascriptInterface("android");
		// Both a foreign host and the shop host over plain http are refused: pay leaves no toast
		// and finishOnBack stays true. The null check works only because no toast has been shown
		// earlier in this test.
		for (String other : new String[] {"http://other.example/shopCart?1=1", "http://webshop.example/shopCart?1=1"}) {
			web(page).loadUrl(other);
			android.pay(1, 1, "T20261201001");
			ShadowLooper.idleMainLooper();
			assertNull(other, ShadowToast.getTextOfLatestToast());
			assertTrue(page.finishOnBack);
		}

		// The same pay call goes through once the shop host is loaded over https.
		web(page).loadUrl("https://webshop.example/shopCart?1=1");
		android.pay(1, 1, "T20261201001");
		ShadowLooper.idleMainLooper();
		assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast());
		assertFalse(page.finishOnBack);
	}
}
