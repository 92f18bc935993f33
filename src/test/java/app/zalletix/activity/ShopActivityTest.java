/*
 * Tests the shop's home screen: the header and goods loaded page by page as the list is scrolled,
 * a goods row opening its detail, the stores tab, the cart badge refreshed by broadcast, the share
 * text, search and the category drawer opening the search screen, and a shop that is missing. open
 * builds the screen with an optional businessId, leaving the extra out when given null. reachEnd
 * reports a scroll showing the last row followed by the list coming to rest, which is what makes
 * the screen ask for the next page.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShopActivityTest extends ServerTest {

	private ShopActivity open(Integer businessId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
		if (businessId != null) {
			intent.putExtra("businessId", businessId);
		}
		return Robolectric.buildActivity(ShopActivity.class, intent).setup().visible().get();
	}

	private static void reachEnd(ShopActivity shop) {
		ListView list = shop.pullRefreshList.getRefreshableView();
		// firstVisible 0 with the visible count equal to the total count means the last row is on
		// screen.
		shop.pullRefreshList.onScroll(list, 0, list.getCount(), list.getCount());
		shop.pullRefreshList.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String text(ShopActivity shop, int id) {
		return ((android.widget.TextView) shop.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheShopAndItsGoodsPageByPageAndAGoodsOpensItsDetail() throws Exception {
		login(1);
		final ShopActivity shop = open(1);
		// The name and the first goods page come from separate requests, so the test waits for
		// both.
		waitFor(() -> shop.firstGoodsList.size() == 5 && shop.nameText.getText().length() > 0);
		assertEquals("示例商城旗舰店", shop.nameText.getText().toString());
		assertEquals("0人关注", shop.countText.getText().toString());
		assertEquals("记忆棉枕头", text(shop, R.id.shop_goods_name));

		reachEnd(shop);
		waitFor(() -> shop.firstGoodsList.size() == 6 && shop.firstGoodsAdapter.getCount() == 6);
		// While the request for a third page runs, the adapter counts 7; once the answer adds no
		// goods it returns to 6 and the list keeps its 6 goods.
		reachEnd(shop);
		assertEquals(7, shop.firstGoodsAdapter.getCount());
		waitFor(() -> shop.firstGoodsAdapter.getCount() == 6);
		assertEquals(6, shop.firstGoodsList.size());

		ListView list = shop.pullRefreshList.getRefreshableView();
		// The second goods row lies one past the header views, and its goods is item 2002.
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent detail = shadowOf(shop).getNextStartedActivity();
		assertEquals("app.zalletix.activity.ProductDetailActivity", detail.getComponent().getClassName());
		assertEquals("2002", detail.getExtras().getString("itemId"));
		assertEquals("0", detail.getExtras().getString("ItemType"));

		shop.findViewById(R.id.shop_fourth).performClick();
		waitFor(() -> shop.fourthGoodsAdapter.getCount() == 3);
		assertEquals("南京东路店", ((com.android.laidianyi.model.SubbranchInfoModel) shop.fourthGoodsAdapter.getItem(0)).getStoreName());
	}

	@Test
	public void theCartCountFollowsTheCartsOfTheShop() throws Exception {
		// In the seed data customer 2 has three items in shop 1's carts, which the badge shows.
		login(2);
		final ShopActivity shop = open(1);
		final android.widget.TextView count = (android.widget.TextView) shop.findViewById(R.id.shop_name_text);
		waitFor(() -> "3".equals(count.getText().toString()));
		assertEquals(View.VISIBLE, count.getVisibility());

		// Adding a line of 2 items on the server and sending the refresh broadcast makes the
		// screen fetch the count again: 3 + 2 = 5.
		JSONObject line = new JSONObject();
		line.put("itemCartId", 3);
		line.put("customerId", 2);
		line.put("businessId", "1");
		line.put("localItemId", "1002");
		line.put("itemNum", 2);
		server.data.getJSONArray("cartLines").add(line);
		shop.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
		waitFor(() -> "5".equals(count.getText().toString()));

		shop.findViewById(R.id.shop_cart_layout).performClick();
		Intent cart = shadowOf(shop).getNextStartedActivity();
		assertEquals("app.zalletix.activity.ShoppingCartActivity", cart.getComponent().getClassName());
		// The cart screen gets businessId as a string, while the search intent carries it as an
		// int.
		assertEquals("1", cart.getStringExtra("businessId"));
	}

	@Test
	public void sharesTheShopWithItsLinkMarkedWhenItIsNotTheCustomersOwn() throws Exception {
		login(1);
		final ShopActivity shop = open(1);
		waitFor(() -> shop.shareTitle.length() > 0);
		shop.findViewById(R.id.shop_share).performClick();
		String text = shadowOf(shop).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is the shop's name, its description and its link, each on its own line.
		assertEquals("示例商城旗舰店\n衣物、鞋包与家居好物\nhttp://shop.example/home?tmallShopId=1", text);

		// Setting the customer's own shop to "2" makes shop 1 someone else's, so its link gains
		// fromFound=1.
		com.android.laidianyi.common.AppSession.customer.getStoreInfo().setBusinessId("2");
		shop.findViewById(R.id.shop_share).performClick();
		text = shadowOf(shop).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.endsWith("http://shop.example/home?tmallShopId=1&fromFound=1"));
	}

	@Test
	public void searchAndTheCategoriesDrawerOpenTheShopsSearchAndAnEmptyKeywordIsRefused() throws Exception {
		login(1);
		final ShopActivity shop = open(1);
		waitFor(() -> shop.goodsTypes.size() == 2);

		// An empty keyword is refused with a toast and no screen is started.
		shop.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入要搜索的关键词", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(shop).getNextStartedActivity());
		// Surrounding spaces are trimmed, so " T恤 " is passed on as "T恤".
		shop.searchEdit.setText(" T恤 ");
		shop.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent search = shadowOf(shop).getNextStartedActivity();
		assertEquals("app.zalletix.activity.SearchActivity", search.getComponent().getClassName());
		assertEquals("T恤", search.getStringExtra("keyWord"));
		assertEquals(1, search.getIntExtra("businessId", 0));

		shop.findViewById(R.id.head_shop_category).performClick();
		View drawer = shop.findViewById(R.id.shop_drawer_content);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		ExpandableListView categories = shop.categoryList;
		// Clicking the second category row opens the whole "家居" category: childTypeId 0, an empty
		// keyword and both categories passed for the drawer, and the drawer closes.
		categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
		search = shadowOf(shop).getNextStartedActivity();
		assertEquals(2, search.getIntExtra("parentTypeId", 0));
		assertEquals(0, search.getIntExtra("childTypeId", -1));
		assertEquals("家居", search.getStringExtra("typeName"));
		assertEquals("", search.getStringExtra("keyWord"));
		assertEquals(2, ((List<?>) search.getSerializableExtra("goodsType")).size());
		assertEquals(View.GONE, drawer.getVisibility());
	}

	@Test
	public void aShopThatIsNotThereSaysSo() throws Exception {
		login(1);
		// Without a businessId the server reports the shop missing; the screen stays open with an
		// empty list and an empty name.
		final ShopActivity shop = open(null);
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shop.firstGoodsList.isEmpty());
		assertEquals("", shop.nameText.getText().toString());
		assertFalse(shop.isFinishing());
	}
}
