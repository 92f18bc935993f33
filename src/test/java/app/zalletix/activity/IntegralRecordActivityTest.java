/*
 * Tests the exchange-record list against the test server from ServerTest, with customer 1 logged
 * in. The first test checks the record order and the code dialog a row opens. The second test
 * checks paging and refresh. The activity loads asynchronously, so each test polls with waitFor
 * instead of asserting right after setup.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.ExchageRecordModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IntegralRecordActivityTest extends ServerTest {

	/**
	 * Logs in first, so the session exists by the time setup() drives the activity through create,
	 * start and resume.
	 */
	private IntegralRecordActivity open() {
		login(1);
		return Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
	}

	@Test
	public void eachRecordShowsItsCodeInTheCodeDialog() throws Exception {
		IntegralRecordActivity records = open();
		// The seeded data holds two records for this customer, so the wait ends once both have
		// arrived.
		waitFor(() -> records.getItemCount() == 2);
		assertEquals("10元代金券", ((ExchageRecordModel) records.getDataList().get(0)).getTitle()); // newest first

		ListView list = IntegralExchangeActivityTest.listView(records);
		// Builds row 1's view through the activity's own adapter method with no recycled view,
		// then clicks its action; ShadowDialog then reports the dialog that click opened.
		records.getItemView(1, null, list).findViewById(R.id.record_action).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("040112345678", ((TextView) dialog.findViewById(R.id.exchange_record_content)).getText().toString());
	}

	@Test
	public void recordsComeByPagesAndARefreshStartsAgainFromTheFirst() throws Exception {
		// Adds 23 records to the 2 seeded ones, 25 in all, so the first page holds 20 and the
		// second holds 5. The day part is 10 + i / 10 and the last seconds digit is i % 10, so
		// each record gets a distinct time; for example i = 13 gives day 11 and second 3.
		for (int i = 1; i <= 23; i++) {
			JSONObject record = new JSONObject();
			record.put("customerId", 1);
			record.put("title", "记录" + i);
			record.put("created", "2026-01-" + (10 + i / 10) + " 10:00:0" + i % 10);
			record.put("pointNum", 10);
			server.data.getJSONArray("exchangeRecords").add(record);
		}
		IntegralRecordActivity records = open();
		waitFor(() -> records.getItemCount() == 20);

		// scrolled to the end: the next page is added
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.list_pull_refresh_view);
		// Reports first visible 10 and 12 visible out of 22 items, so 10 + 12 reaches the total
		// and the list counts as scrolled to its end. The idle state change that follows is what
		// asks for the next page.
		pull.onScroll(pull.getRefreshableView(), 10, 12, 22);
		pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> records.getItemCount() == 25);

		// A forced refresh must drop the second page, bringing the page index back to 1 and the
		// count back to 20.
		records.refresh(true);
		waitFor(() -> records.getPageIndex() == 1 && records.getItemCount() == 20);
	}
}
