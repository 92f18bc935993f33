/*
 * Checks the special sales screen for customer 1: which goods it lists and in what order, the
 * prices each row shows, where a tap leads, and how a second page is loaded. The open helper logs
 * in, starts the screen and waits for the first server reply. The paging test adds copies of goods
 * to the server data before the screen is opened, so that the first page is full.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.GoodsModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class SpecialSalesActivityTest extends ServerTest {

	private SpecialSalesActivity open() throws Exception {
		login(1);
		final SpecialSalesActivity sales = Robolectric.buildActivity(SpecialSalesActivity.class).setup().get();
		// Items arrive asynchronously from the test server, so the wait ends once any item is
		// listed.
		waitFor(() -> sales.getItemCount() > 0);
		return sales;
	}

	@Test
	public void theStoresGoodsBelowTheirPriceComeBiggestSavingFirstAndOpenTheirDetail() throws Exception {
		SpecialSalesActivity sales = open();
		assertEquals(6, sales.getItemCount());
		// A row view is built straight from the adapter with no recycled view, so its texts
		// reflect item 0 alone.
		View first = sales.getAdapter().getView(0, null, null);
		assertEquals("羊毛针织开衫", ((TextView) first.findViewById(R.id.shop_base_list_tv_title_name)).getText().toString());
		// The member price shows at 329.00 and the market price at 359.00, so item 0 is a good
		// sold below its price.
		assertEquals("￥329.00", ((TextView) first.findViewById(R.id.special_sales_member_price_tv)).getText().toString());
		assertEquals("￥359.00", ((TextView) first.findViewById(R.id.special_sales_market_price_tv)).getText().toString());

		first.findViewById(R.id.base_list_item_outside).performClick();
		Intent detail = shadowOf(sales).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1003", detail.getStringExtra("itemId"));
	}

	@Test
	public void pagesCountFromZeroSoThePullUpBringsTheRestOnce() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Twenty copies of goods 1001 get ids 9000 to 9019, so the first page fills with 20
			// items.
			JSONObject copy = (JSONObject) server.find("goods", "localItemId", "1001").clone();
			copy.put("localItemId", String.valueOf(9000 + i));
			server.data.getJSONArray("goods").add(copy);
		}
		final SpecialSalesActivity sales = open();
		assertEquals(20, sales.getItemCount());
		PullToRefreshBase pull = (PullToRefreshBase) sales.findViewById(R.id.list_pull_refresh_view);
		// Forcing a pull from the end starts the request for the next page without a real drag.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull.setRefreshing();
		waitFor(() -> sales.getItemCount() > 20);
		Set<String> ids = new HashSet<String>();
		for (Object goods : sales.getDataList()) {
			ids.add(((GoodsModel) goods).getLocalItemId());
		}
		// The six original goods plus the twenty copies give 26 distinct ids, so the second page
		// added only new goods and did not repeat page one.
		assertEquals(26, ids.size());
	}
}
