/*
 * Drives the exchange-record screen against the test server, opened as customer 1, and checks the
 * shared list behaviour by polling the screen's state with waitFor.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list rules every list screen rests on, through one of them: the empty hint, refresh completion, a failed page. */
public class ListScreenTest extends ServerTest {

	private IntegralRecordActivity open() {
		login(1);
		return Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
	}

	@Test
	public void anEmptyFirstPageShowsTheScreensHintAndEndsTheRefresh() throws Exception {
		// Clears the server's record array before the screen opens, so its very first page comes
		// back empty.
		server.data.getJSONArray("exchangeRecords").clear();
		IntegralRecordActivity records = open();
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.list_pull_refresh_view);
		// Waits on the empty layout, not on a count, because the count is 0 both before and after
		// the load.
		waitFor(() -> records.findViewById(R.id.list_empty_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", ((TextView) records.findViewById(R.id.tvEmpty)).getText().toString());
		// An empty first page must still end the pull view's refresh, so no spinner is left
		// running.
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void aNextPageThatFailsIsAskedForAgainFromTheSamePage() throws Exception {
		// Adds 23 records so that a full page of 20 loads and a further page exists.
		for (int i = 0; i < 23; i++) {
			JSONObject record = new JSONObject();
			record.put("customerId", 1);
			record.put("title", "记录" + i);
			record.put("created", "2026-01-01 10:00:00");
			server.data.getJSONArray("exchangeRecords").add(record);
		}
		IntegralRecordActivity records = open();
		waitFor(() -> records.getItemCount() == 20);
		// With the server stopped, the next-page request fails.
		server.stop();
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.list_pull_refresh_view);
		pull.onScroll(pull.getRefreshableView(), 10, 12, 22);
		pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// After the failure the page index stays at 1, so the next attempt asks for page 2 again.
		// The 20 rows already shown stay, and the empty hint stays hidden.
		waitFor(() -> !pull.isRefreshing() && records.getPageIndex() == 1);
		assertEquals(20, records.getItemCount());
		assertEquals(View.GONE, records.findViewById(R.id.list_empty_layout).getVisibility());
	}
}
