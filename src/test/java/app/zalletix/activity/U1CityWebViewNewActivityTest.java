/*
 * Tests U1CityWebViewNewActivity for a business item of the own store, started with URL_TYPE 9. It
 * checks the address loaded, the shop and share buttons that appear once the page has reported its
 * info and title, collecting against the test server, and the text and image used for sharing.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.laidianyi.model.U1CityShareModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class U1CityWebViewNewActivityTest extends ServerTest {

	@Test
	public void aBusinessGoodsPageOfTheOwnStoreCollectsTheItemAndSharesIt() throws Exception {
		login(1);
		// URL_TYPE 9 with GOODS_ID 1003 gives businessItemDetail with itemType=1, while the other
		// page's load type 42 gives itemType=2.
		Intent intent = new Intent().putExtra("URL_TYPE", 9).putExtra("GOODS_ID", "1003").putExtra("IS_OWN_STORES", true)
				.putExtra("SHARE_TITLE", "羊毛针织开衫");
		final U1CityWebViewNewActivity page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.content_web_view);
		assertEquals("https://webshop.example/businessItemDetail?businessItemId=1003&itemType=1&location=0,0&easyAgentId=1&app=1",
				shadowOf(web).getLastLoadedUrl());

		((U1CityWebViewNewJsBridge) shadowOf(web).getJavascriptInterface("local_obj")).setPageInfo(1, "1003", "", "http://img.example/goods/1003.jpg");
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "羊毛针织开衫");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, page.findViewById(R.id.activity_web_view_shop).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.activity_web_view_share).getVisibility());

		page.findViewById(R.id.activity_web_view_collect).performClick();
		waitFor(() -> page.isCollection);
		// The favourite stored on the server has itemType 1 and holds the item id as a string.
		assertEquals(1, server.data.getJSONArray("favourites").getJSONObject(0).getIntValue("itemType"));
		assertEquals("1003", server.data.getJSONArray("favourites").getJSONObject(0).getString("itemId"));

		page.findViewById(R.id.activity_web_view_share).performClick();
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// For an own-store item, the second line of the share text is a fixed store label,
		// although the description given to the bridge was empty.
		assertTrue(text, text.startsWith("羊毛针织开衫\n旗舰门店\nhttps://webshop.example/businessItemDetail?businessItemId=1003"));
		// The share button is clicked again before the private shareModel is read by reflection.
		// Its image is the bridge's image address with _150x150q90.jpg appended.
		page.findViewById(R.id.activity_web_view_share).performClick();
		U1CityShareModel shared = ReflectionHelpers.getField(page, "shareModel");
		assertEquals("http://img.example/goods/1003.jpg_150x150q90.jpg", shared.getImageurl());
	}
}
