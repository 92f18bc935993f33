/*
 * Tests the two-tab list of a customer's returns and refunds, and supplies helpers that the detail
 * tests use. launch() builds the screen, and list() waits until a tab's pull-to-refresh list holds
 * the given number of data rows. open() taps a row and returns the Intent of the detail that row
 * starts. One case walks both tabs for customer 1; the other checks customer 2's empty state.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReimbursedActivityTest extends ServerTest {

	static ReimbursedActivity launch() {
		return Robolectric.buildActivity(ReimbursedActivity.class).setup().visible().get();
	}

	/** The rows of a tab's list (R.id.listview returns, R.id.listview2 refunds) once the first page is in. */
	static ListView list(ReimbursedActivity screen, int id, int rows) throws Exception {
		// Header and footer views are taken off the adapter count, so rows counts data rows only.
		// The wait is for an exact count, so a list with a different number of rows never matches.
		final ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	/** Taps a row: the Intent of the detail it opens. */
	static Intent open(ReimbursedActivity screen, ListView list, int row) {
		// Adapter positions include the headers, so the row index is shifted by the header count.
		// A new row view is built and clicked, and the Intent is taken from the screen's queue.
		list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabsListReturnsAndRefundsNewestFirstAndEachOpensItsDetail() throws Exception {
		login(1);
		ReimbursedActivity screen = launch();
		ListView returns = list(screen, R.id.listview, 4);
		// The first data row is the newest return. Row 1 opens return 7002, passed as the goodsId
		// extra.
		View first = returns.getAdapter().getView(returns.getHeaderViewsCount(), null, returns);
		assertEquals("订单编号：202611010007", text(first, R.id.refund_order_no));
		assertEquals("退货申请中", text(first, R.id.refund_order_status));
		assertEquals("退款金额：￥329.00", text(first, R.id.refund_order_amount));
		Intent returnDetail = open(screen, returns, 1);
		assertEquals(ReimbursedGoodsDetailsActivity.class.getName(), returnDetail.getComponent().getClassName());
		assertEquals("7002", returnDetail.getStringExtra("goodsId"));

		screen.findViewById(R.id.tab_triggertext2).performClick();
		// Tapping the second tab shows its container and hides the first.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.second_container).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.first_container).getVisibility());
		ListView refunds = list(screen, R.id.listview2, 3);
		Intent refundDetail = open(screen, refunds, 2);
		assertEquals(RefundOrderDetailActivity.class.getName(), refundDetail.getComponent().getClassName());
		assertEquals("8003", refundDetail.getStringExtra("moneyId"));
		// A refund row passes its moneyId and sets the from_refund_list flag to true.
		assertTrue(refundDetail.getBooleanExtra("from_refund_list", false));
	}

	@Test
	public void aCustomerWithoutRequestsSeesTheEmptyState() throws Exception {
		login(2);
		ReimbursedActivity screen = launch();
		final PullToRefreshListView returns = (PullToRefreshListView) screen.findViewById(R.id.listview);
		// a short first page (here none) leaves only the pull to refresh
		waitFor(() -> returns.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		list(screen, R.id.listview, 0);
		View empty = screen.findViewById(R.id.first_container).findViewById(R.id.empty_text);
		assertEquals("您还没有相关订单", ((TextView) empty).getText().toString());
		assertTrue(empty.isShown());
	}
}
