/*
 * Robolectric tests for the order screen, run against the test server and login that ServerTest
 * provides. The page helper selects a status page of the ViewPager, and order, rows and open then
 * read or tap that page's list by order index. OrderDetailActivityTest calls these helpers to
 * reach an order's detail the way a customer would. The tests cover the status pages, paging on
 * scroll, the store-consumption tab, and the tab chosen by a start extra or a broadcast.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.OrderModel;
import com.android.laidianyi.model.StoreOrderModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyOrderActivityTest extends ServerTest {

	/**
	 * visible() attaches the window as well as running setup, so later taps on rows and tabs act
	 * on a shown screen.
	 */
	private static MyOrderActivity launch(Intent intent) {
		return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().visible().get();
	}

	private static Intent start() {
		return new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
	}

	/** The list of a status page (0 all, 1 unpaid, 2 to ship, 3 shipped) once its first answer is in. */
	static PullToRefreshListView page(MyOrderActivity screen, int position) throws Exception {
		((ViewPager) screen.findViewById(R.id.order_view_pager)).setCurrentItem(position);
		// The lambda can only capture effectively final locals, so this one-element array carries
		// the found list out of the condition.
		final PullToRefreshListView[] list = new PullToRefreshListView[1];
		waitFor(() -> {
			// The page fragment is looked up by the "android:switcher:" tag built from the pager's
			// id and the page position.
			android.support.v4.app.Fragment page = screen.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.order_view_pager + ":" + position);
			// The list is null until the page fragment exists and its view has been inflated.
			list[0] = page == null || page.getView() == null ? null : (PullToRefreshListView) page.getView().findViewById(R.id.order_list_view);
			// getCount includes the list's header and footer views (see rows), so the check asks
			// for more than one rather than more than zero.
			return list[0] != null && list[0].getRefreshableView().getAdapter().getCount() > 1;
		});
		return list[0];
	}

	static OrderModel order(PullToRefreshListView list, int row) {
		ListView view = list.getRefreshableView();
		// row counts orders from zero, so header views are skipped: with one header, row 0 reads
		// adapter position 1.
		return (OrderModel) view.getAdapter().getItem(row + view.getHeaderViewsCount());
	}

	static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Only order rows are counted. For example, 15 adapter items with one header and one
		// footer give 13.
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** Taps the order's row: the Intent of the detail it opens. */
	static Intent open(MyOrderActivity screen, PullToRefreshListView list, int row) {
		ListView view = list.getRefreshableView();
		// Passing a null convertView builds a fresh row view, and the click fires that row's own
		// listener, not the list's item-click listener.
		view.getAdapter().getView(row + view.getHeaderViewsCount(), null, view).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theStatusPagesListTheCustomersOrdersNewestFirstAndAnOrderOpensItsDetail() throws Exception {
		// Customer 1's seeded orders give 13 on the all page: 2 unpaid and 6 on the shipped page.
		login(1);
		MyOrderActivity screen = launch(start());
		PullToRefreshListView all = page(screen, 0);
		assertEquals(13, rows(all));
		assertEquals("5001", order(all, 0).getTid());
		PullToRefreshListView unpaid = page(screen, 1);
		assertEquals(2, rows(unpaid));
		for (int i = 0; i < rows(unpaid); i++) {
			assertEquals(1, order(unpaid, i).getOrderStatus());
		}
		PullToRefreshListView shipped = page(screen, 3);
		assertEquals(6, rows(shipped));
		// Row 5 is the last of the 6 shipped rows, and its status is 5. So the shipped page lists
		// status 5 as well.
		assertEquals(5, order(shipped, 5).getOrderStatus());

		// The second unpaid row is order 5002, and the detail receives it whole as the
		// "model_order" extra.
		Intent detail = open(screen, unpaid, 1);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5002", ((OrderModel) detail.getSerializableExtra("model_order")).getTid());
	}

	@Test
	public void aLongListLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
		// Appends 24 clones of the last seeded order with tids "90" to "923", which gives customer
		// 2 more orders than one page holds.
		JSONArray orders = server.data.getJSONArray("orders");
		for (int i = 0; i < 24; i++) {
			JSONObject extra = (JSONObject) orders.getJSONObject(orders.size() - 1).clone();
			extra.put("tid", "9" + i);
			extra.put("createDate", "2026-09-" + (10 + i) + " 10:00:00");
			orders.add(extra);
		}
		login(2);
		MyOrderActivity screen = launch(start());
		final PullToRefreshListView all = page(screen, 0);
		// The first answer holds one page of 20 rows.
		assertEquals(20, rows(all));
		// Simulates a scroll where rows 18 to 21 are visible, reaching the end of the list. The
		// idle scroll state that follows is what asks for the next page.
		all.onScroll(all.getRefreshableView(), 18, 4, all.getRefreshableView().getCount());
		all.onScrollStateChanged(all.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page brings the list to 25 rows. The last row is the first clone, tid "90".
		waitFor(() -> rows(all) == 25);
		assertEquals("90", order(all, 24).getTid());
	}

	@Test
	public void theStoreTabListsStoreConsumptionAndARecordOpensItsDetail() throws Exception {
		login(1);
		MyOrderActivity screen = launch(start());
		// The store tab swaps the status pager for the store-consumption list.
		screen.findViewById(R.id.storeTab).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.storeLayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.order_view_pager).getVisibility());
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.store_list_view)).getRefreshableView();
		// Customer 1 has three store records. Header views are left out of the count.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConsumeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("南京东路店", ((StoreOrderModel) detail.getSerializableExtra("store_order")).getStoreName());

		server.data.getJSONArray("storeOrders").clear();
		// Starting with order_type 1 opens straight on the store tab. Its records have just been
		// cleared, so the list comes back empty.
		MyOrderActivity empty = launch(start().putExtra("order_type", 1));
		// The placeholder text is already set before the load finishes. It is only checked as
		// shown after isLoading turns false.
		assertEquals("您还没有门店消费记录", ((TextView) empty.findViewById(R.id.placeholder_text)).getText().toString());
		waitFor(() -> !empty.isLoading);
		assertTrue(empty.findViewById(R.id.placeholder_text).isShown());
	}

	@Test
	public void theStartExtraAndTheTabBroadcastPickThePageAndOtherTabIdsAreIgnored() throws Exception {
		login(1);
		// The EXTRA_ORDER_TAB_ID start extra picks the initial page.
		MyOrderActivity screen = launch(start().putExtra("EXTRA_ORDER_TAB_ID", 1));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.order_view_pager);
		assertEquals(1, pager.getCurrentItem());
		screen.sendBroadcast(new Intent("ACTION_CHANGE_ORDER_TAB").putExtra("EXTRA_ORDER_TAB_ID", 3));
		waitFor(() -> pager.getCurrentItem() == 3);
		// Tab id 4 and a broadcast without the extra must both leave page 3 selected.
		screen.sendBroadcast(new Intent("ACTION_CHANGE_ORDER_TAB").putExtra("EXTRA_ORDER_TAB_ID", 4));
		screen.sendBroadcast(new Intent("ACTION_CHANGE_ORDER_TAB"));
		// Runs the pending broadcasts on the main looper, so the assertion below sees their
		// effect, not their absence.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, pager.getCurrentItem());
	}
}
