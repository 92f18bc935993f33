/*
 * Exercises the product detail screen, opened for customer 1 by item id. It reads the screen's
 * views and the server's in-memory data (goods, cartLines, favourites, orders) to check what is
 * shown and what each action changes. Helpers open the screen and wait for its detail, read a
 * view's text, tap through the SKU dialog by visible text, and find a cart line or SKU in the
 * server data. Tests may edit that data before opening or acting, so the screen's next request
 * sees the changed stock or sale state.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.OrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailActivityTest extends ServerTest {

	/**
	 * Logs in as customer 1 first, so cart, like and order requests belong to that customer. The
	 * "ItemType" extra is always "0" here, and the method returns only once productDetail is
	 * non-null.
	 */
	private ProductDetailActivity open(String itemId) throws Exception {
		login(1);
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("itemId", itemId).putExtra("ItemType", "0")).setup().get();
		waitFor(() -> detail.productDetail != null);
		return detail;
	}

	private static String text(ProductDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** Taps the visible text of the SKU dialog (a value, "+" or the confirm button). */
	private static void tapInDialog(String... texts) {
		for (String text : texts) {
			assertTrue(text, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		}
	}

	/**
	 * Depth-first search in which a hidden view and all of its children are skipped. The first
	 * visible TextView with equal text is clicked, and the result of performClick is returned. If
	 * that click finds no listener, the match gives false and the search goes on with the
	 * following siblings.
	 */
	private static boolean tap(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tap(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Customer 1's cart line of the SKU, or null. */
	private JSONObject cartLine(String skuId) {
		// Lines of other customers are skipped, because open() always logs in as customer 1; the
		// first matching line is returned.
		for (Object line : server.data.getJSONArray("cartLines")) {
			if (skuId.equals(((JSONObject) line).getString("skuId")) && ((JSONObject) line).getIntValue("customerId") == 1) {
				return (JSONObject) line;
			}
		}
		return null;
	}

	private JSONObject sku(String itemId, String skuId) {
		// Returns the SKU object held inside the server data, so a put on it changes the stock
		// that the server answers with.
		for (Object sku : server.find("goods", "localItemId", itemId).getJSONArray("itemInfoList")) {
			if (skuId.equals(((JSONObject) sku).getString("skuId"))) {
				return (JSONObject) sku;
			}
		}
		return null;
	}

	@Test
	public void theDetailShowsPicturesPricesTheNearestStoreAndPromotions() throws Exception {
		// With no location fix, the distance shows the fallback text. The fix is set afterwards
		// and cleared in finally, so later tests start without a location.
		assertEquals("大于0米", text(open("1001"), R.id.distance_tv));
		LocationHelper.setFix(31.2397, 121.4998, "上海");
		try {
			ProductDetailActivity detail = open("1001");
			assertEquals("1/3", text(detail, R.id.page_index_tv));
			assertEquals("69.00", text(detail, R.id.product_member_price_tv));
			assertEquals("￥79.00", text(detail, R.id.product_price_tv));
			assertEquals("陆家嘴店", text(detail, R.id.nearest_store_tv));
			assertEquals("0.00米", text(detail, R.id.distance_tv));
			assertEquals("查看全部3家门店", text(detail, R.id.store_count_tv));
			assertEquals("满199减20", text(detail, R.id.coupon_title_tv));
			detail.findViewById(R.id.coupon_layout).performClick();
			// Tapping the coupon row fills the discount list, which holds two promotions for item
			// 1001.
			assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.discount_list)).getAdapter().getCount());
			assertEquals(View.VISIBLE, detail.findViewById(R.id.normal_layout).getVisibility());
		} finally {
			LocationHelper.clearFix();
		}
	}

	@Test
	public void theChosenSkuGoesIntoTheCartWithinItsStockAndTheCartCountFollows() throws Exception {
		final ProductDetailActivity detail = open("1001");
		detail.findViewById(R.id.addcart_btn).performClick();
		// Picks a colour and a size, taps "+" once and confirms. The stored cart line then has
		// itemNum 2, and its property string joins both choices.
		tapInDialog("红色", "S", "+", "确定");
		waitFor(() -> !detail.cartRequesting);
		assertEquals(2, cartLine("100101").getIntValue("itemNum"));
		assertEquals("颜色:红色;尺码:S", cartLine("100101").getString("skuProperty"));
		// The cart count badge updates apart from the cart request, so it is waited on by itself.
		waitFor(() -> "2".equals(text(detail, R.id.business_tag_tv)));

		// The SKU's stock is cut to 3 while 2 are already in the cart. Another "+" and confirm
		// then asks for more than the stock allows, so the server refuses and the line stays at 2.
		sku("1001", "100101").put("quantity", 3);
		detail.findViewById(R.id.addcart_btn).performClick();
		tapInDialog("+", "确定");
		waitFor(() -> !detail.cartRequesting);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals(2, cartLine("100101").getIntValue("itemNum"));
	}

	@Test
	public void aLikeIsCountedOnTheServerAndASecondTapTakesItBack() throws Exception {
		final ProductDetailActivity detail = open("1002");
		detail.findViewById(R.id.like_status_tv).performClick();
		waitFor(() -> !detail.likeRequesting);
		// hasLike follows the server. The first tap gives 1, a favourites record, and likeNum
		// going from 1 to 2; the second tap reverses all three.
		assertEquals(1, detail.hasLike);
		assertNotNull(server.find("favourites", "itemId", "1002"));
		assertEquals(2, server.find("goods", "localItemId", "1002").getIntValue("likeNum"));

		detail.findViewById(R.id.like_status_tv).performClick();
		waitFor(() -> !detail.likeRequesting);
		assertEquals(0, detail.hasLike);
		assertNull(server.find("favourites", "itemId", "1002"));
		assertEquals(1, server.find("goods", "localItemId", "1002").getIntValue("likeNum"));
	}

	@Test
	public void buyNowSettlesTheSkuIntoAnUnpaidOrderAndOpensItsPayment() throws Exception {
		final ProductDetailActivity detail = open("1001");
		detail.findViewById(R.id.buy_now_btn).performClick();
		tapInDialog("白色", "M", "确定");
		// Buy now skips the cart: it settles the chosen SKU into an order and starts the payment
		// screen with the order as the "model_order" extra.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		OrderModel order = (OrderModel) pay.getSerializableExtra("model_order");
		assertEquals(1, order.getTotalItemNum());
		assertEquals("69.00", order.getPayment());
		// The order is stored with orderStatus 1. After one unit is ordered the SKU's stock reads
		// 9, and no cart line is left for it.
		assertEquals(1, server.find("orders", "tid", order.getTid()).getIntValue("orderStatus"));
		assertEquals(9, sku("1001", "100103").getIntValue("quantity"));
		assertNull(cartLine("100103"));
	}

	@Test
	public void goodsOffTheShelfOrSoldOutCannotBeBought() throws Exception {
		// onSale 0 is set before opening, so the screen shows the off-shelf status with the normal
		// buy bar gone. Tapping the status only shows a toast.
		server.find("goods", "localItemId", "1003").put("onSale", 0);
		ProductDetailActivity offShelf = open("1003");
		assertEquals("商品已下架", text(offShelf, R.id.status_tv));
		assertEquals(View.GONE, offShelf.findViewById(R.id.normal_layout).getVisibility());
		offShelf.findViewById(R.id.status_tv).performClick();
		assertEquals("抱歉，您来晚啦，您心仪的宝贝已下架", ShadowToast.getTextOfLatestToast());

		// Zeroing the quantity of every SKU of item 2002 is enough to show the sold-out status.
		for (Object sku : server.find("goods", "localItemId", "2002").getJSONArray("itemInfoList")) {
			((JSONObject) sku).put("quantity", 0);
		}
		assertEquals("商品已售罄", text(open("2002"), R.id.status_tv));
	}

	@Test
	public void aCartCountChangeBeforeTheDetailHasLoadedLeavesTheScreenAsItIs() throws Exception {
		// Item 9999 has no goods record, so the detail never loads and the failure toast is the
		// signal to go on.
		login(1);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("itemId", "9999").putExtra("ItemType", "0")).setup().get();
		waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The cart-count broadcast arrives after the failed load. Idling the main looper runs the
		// receiver before the assertion, and productDetail must still be null afterwards.
		detail.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(detail.productDetail);
	}
}
