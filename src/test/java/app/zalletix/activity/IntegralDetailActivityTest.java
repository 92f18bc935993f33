/*
 * Checks the point record screen: two fragments in a pager list customer 1's income and expense
 * records, newest first, and the expense tab fetches its next page when scrolled to the end. Rows
 * are read from each fragment's pull-to-refresh list, whose adapter counts the pull header as one
 * row.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntegralDetailActivityTest extends ServerTest {

	private static PullToRefreshListView list(IntegralDetailActivity screen, int tab) {
		return (PullToRefreshListView) ((Fragment) screen.fragments.get(tab)).getView().findViewById(R.id.list_pull_refresh_view);
	}

	/** The rows of a tab (the list's adapter holds the pull header too). */
	private static int rows(IntegralDetailActivity screen, int tab) {
		ListAdapter adapter = list(screen, tab).getRefreshableView().getAdapter();
		// A null adapter means the list is not filled yet and counts as zero rows, so waitFor
		// keeps polling instead of failing.
		return adapter == null ? 0 : adapter.getCount() - 1;
	}

	private static String row(IntegralDetailActivity screen, int tab, int row) {
		// Position 0 is the header, so row n sits at position n + 1.
		JSONObject record = (JSONObject) list(screen, tab).getRefreshableView().getItemAtPosition(row + 1);
		return record.getString("title") + " " + record.getString("pointNum");
	}

	@Test
	public void theIncomeAndExpenseTabsListTheCustomersPointRecordsNewestFirst() throws Exception {
		login(1);
		IntegralDetailActivity screen = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		// The seed data gives customer 1 four income and two expense records.
		waitFor(() -> rows(screen, 0) == 4 && rows(screen, 1) == 2);
		assertEquals("购物赠送：羊毛针织开衫 350", row(screen, 0, 0));
		assertEquals("注册赠送 100", row(screen, 0, 3));
		assertEquals("兑换10元代金券 -100", row(screen, 1, 0));

		screen.secondTabButton.performClick();
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertTrue(screen.secondTabButton.isChecked());
	}

	@Test
	public void aTabLoadsItsNextPageAtTheEndOfTheList() throws Exception {
		// Adds 25 expense records with seconds 11 to 35, so the expense tab has 27 and needs a
		// second page.
		for (int i = 1; i <= 25; i++) {
			JSONObject record = new JSONObject();
			record.put("customerId", 1);
			record.put("title", "兑换" + i);
			record.put("pointNum", -10);
			record.put("created", "2026-01-01 10:00:" + (10 + i));
			server.data.getJSONArray("pointRecords").add(record);
		}
		login(1);
		IntegralDetailActivity screen = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		// The first page holds 20 rows.
		waitFor(() -> rows(screen, 1) == 20);
		PullToRefreshListView pull = list(screen, 1);
		// First 10, 12 visible and 22 total puts the end in view (10 + 12 = 22); the idle state
		// that follows triggers the next page, which adds the remaining 7.
		pull.onScroll(pull.getRefreshableView(), 10, 12, 22);
		pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(screen, 1) == 27);
		// The income tab keeps its 4 rows; only the scrolled tab loaded more.
		assertEquals(4, rows(screen, 0));
	}
}
