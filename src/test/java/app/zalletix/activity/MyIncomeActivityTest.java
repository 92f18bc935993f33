/*
 * Tests the income screen. It checks the statistics fragment's sums and the rebate list in the
 * second fragment, then opens one rebate's detail built from the intent the click started.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyIncomeActivityTest extends ServerTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theSumsAndTheRebatesAreShownAndARebateOpensItsDetail() throws Exception {
		login(1);
		// The currentTab extra selects the rebate tab, index 1.
		MyIncomeActivity screen = Robolectric.buildActivity(MyIncomeActivity.class, new Intent().putExtra("currentTab", 1))
				.setup().get();
		assertEquals(1, screen.viewPager.getCurrentItem());
		// Fragment 0 holds the sums, and fragment 1 holds the pull-to-refresh rebate list.
		View statistics = ((Fragment) screen.fragments.get(0)).getView();
		ListView rebates = ((PullToRefreshListView) ((Fragment) screen.fragments.get(1)).getView()
				.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// Waits for both fragments, since each loads on its own.
		waitFor(() -> text(statistics, R.id.income_total).length() > 0 && rebates.getAdapter().getCount() == 5);
		// the rebate of a returned order is not counted
		assertEquals("￥82.50", text(statistics, R.id.income_total));
		assertEquals("￥66.60", text(statistics, R.id.income_received));
		assertEquals("￥15.90", text(statistics, R.id.income_pending));

		rebates.performItemClick(null, 2, 0); // the second newest: a returned order
		MyIncomeDetailInfoActivity detail = Robolectric.buildActivity(MyIncomeDetailInfoActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("2026-11-11", text(detail.getWindow().getDecorView(), R.id.dateText));
		assertEquals("已退货", text(detail.getWindow().getDecorView(), R.id.statusText));
		assertEquals("￥12.90", text(detail.getWindow().getDecorView(), R.id.feeText));
		// Compares the resource id the status image was created from, not the pixels.
		assertEquals(R.drawable.image_areadyrefund,
				shadowOf(((ImageView) detail.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId());
		ListView goods = ((PullToRefreshListView) detail.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// Position 2 in the detail's goods list is the row for the returned item. Its title, price
		// and rebate are joined with spaces before comparing.
		View row = goods.getAdapter().getView(2, null, goods);
		assertEquals("记忆棉枕头 ￥129.00 x1 返利：￥12.90", text(row, R.id.income_goods_title) + " "
				+ text(row, R.id.income_goods_price) + " " + text(row, R.id.income_goods_commission));
	}
}
