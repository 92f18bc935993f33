/*
 * Tests the nearby-shop list and following a shop. The first test fixes the location through
 * LocationHelper so distances are stable, then checks that shops come nearest first with their
 * address and distance. It then loads the second page on scroll and opens a shop's page. The
 * second test checks that following is stored once and counted on the shop page.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.CustomerFoundModel;
import com.u1city.module.pulltorefresh.PullToRefreshSwipeListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreShopActivityTest extends ServerTest {

	/**
	 * Does not log in; each test logs in before calling it.
	 */
	private MoreShopActivity open() {
		return Robolectric.buildActivity(MoreShopActivity.class).setup().visible().get();
	}

	/**
	 * Reads the row's model from the activity's data list, not from the views.
	 */
	private static String name(MoreShopActivity shops, int row) {
		return ((CustomerFoundModel) shops.getDataList().get(row)).getMyAddTmallShopName();
	}

	/** The first view with this text under the view, or null. */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void listsTheShopsNearTheCustomerNearestFirstPageByPageAndOpensOne() throws Exception {
		// Adds 20 stores in another city, each 0.01 degree of latitude further than the one
		// before, so all of them sort after the 3 seeded shops. That makes 23 stores: a first page
		// of 20 and a second page of 3. Store 19 is the furthest, so it lands at row 22.
		for (int i = 0; i < 20; i++) {
			JSONObject far = new JSONObject();
			far.put("storeId", String.valueOf(900 + i));
			far.put("businessId", "1");
			far.put("tmallShopId", "1");
			far.put("storeName", "北京" + i + "号店");
			far.put("city", "北京");
			far.put("lat", 39.9 + i / 100.0);
			far.put("lng", 116.4);
			server.data.getJSONArray("stores").add(far);
		}
		login(1);
		// With this fix, the nearest shop is 306 metres away.
		LocationHelper.setFix(31.195, 121.44, "上海");
		final MoreShopActivity shops = open();
		waitFor(() -> shops.getItemCount() == 20);
		assertEquals("徐家汇店", name(shops, 0));
		assertEquals("南京东路店", name(shops, 1));
		assertEquals("陆家嘴店", name(shops, 2));
		PullToRefreshSwipeListView pull = (PullToRefreshSwipeListView) shops.findViewById(R.id.list_pull_refresh_view);
		ListView list = pull.getRefreshableView();
		// Children before getHeaderViewsCount() are headers, so this child is row 0. It exists
		// only because visible() laid the list out.
		View first = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("上海市徐汇区漕溪北路200号", ((TextView) first.findViewById(R.id.tv_myadd_address)).getText().toString());
		assertEquals("306米", ((TextView) first.findViewById(R.id.tv_tmallshop_distance)).getText().toString());

		// Reporting all items as visible marks the end of the list, and the idle state asks for
		// the next page.
		pull.onScroll(list, 0, list.getCount(), list.getCount());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> shops.getItemCount() == 23);
		assertEquals("北京19号店", name(shops, 22));

		// Clicks row 1, offset past the headers. The intent it starts is captured and built into
		// the shop page, which must load its name and 5 goods.
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 1);
		Intent shop = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		final ShopActivity opened = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
		waitFor(() -> "示例商城旗舰店".equals(opened.nameText.getText().toString()) && opened.firstGoodsList.size() == 5);
	}

	@Test
	public void favouringAShopIsRecordedOnceAndTheShopCountsItsFan() throws Exception {
		login(1);
		final MoreShopActivity shops = open();
		waitFor(() -> shops.getItemCount() == 3);
		ListView list = ((PullToRefreshSwipeListView) shops.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// Finds the text carrying the follow label in row 1 and clicks its parent view.
		View favour = (View) withText(list.getChildAt(list.getHeaderViewsCount() + 1), "关注").getParent();
		favour.performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores followed shops as an array of string ids, here only "1".
		assertEquals("[\"1\"]", server.find("customers", "customerId", 1).getJSONArray("favouriteShopIds").toJSONString());

		// A second click only reports that the shop is already followed; the array still holds one
		// id.
		favour.performClick();
		waitFor(() -> "已关注该店铺".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.find("customers", "customerId", 1).getJSONArray("favouriteShopIds").size());

		final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
				new Intent().putExtra("businessId", 1)).setup().get();
		// The shop page for business 1 counts exactly one follower.
		waitFor(() -> "1人关注".equals(shop.countText.getText().toString()));
	}
}
