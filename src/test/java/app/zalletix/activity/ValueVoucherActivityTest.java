/*
 * Tests ValueVoucherActivity against coupons added for customer 1 on the server. The first page
 * holds 20 rows and scrolling to the end loads the rest. Each row shows its value, and a row's
 * share link goes out through the chooser.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ValueVoucherActivityTest extends ServerTest {

	@Test
	public void couponsThatGainValueComePageByPageAndEachIsSharedThroughTheShareSheet() throws Exception {
		login(1);
		for (int i = 0; i < 21; i++) {
			// i % 3 gives the 21 coupons of template 14 the alreadyIncrementCoupon values 0, 1, 2,
			// 0, 1, 2 and so on.
			VouchersActivityTest.giveCoupon(server, 6000 + i, "14", "2027-12-31").put("alreadyIncrementCoupon", i % 3);
		}
		final ValueVoucherActivity screen = Robolectric.buildActivity(ValueVoucherActivity.class).setup().get();
		// The first page stops at 20. After paging the list holds 22: the 21 coupons added here
		// plus one already in the server data.
		waitFor(() -> screen.getItemCount() == 20);
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.list_pull_refresh_view);
		// 15 first visible plus 8 visible equals the total of 23 passed, so the list end is in
		// view, and the idle scroll state then asks for the next page.
		pull.onScroll(pull.getRefreshableView(), 15, 8, 23);
		pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> screen.getItemCount() == 22);

		View first = screen.getAdapter().getView(0, null, pull.getRefreshableView());
		// The text after the plus depends on the row's coupon: row 0 shows a number and row 1 a
		// question mark.
		assertEquals("30 + 10元", ((TextView) first.findViewById(R.id.tv_Value)).getText().toString());
		View other = screen.getAdapter().getView(1, null, pull.getRefreshableView());
		assertEquals("30 + ?元", ((TextView) other.findViewById(R.id.tv_Value)).getText().toString());
		other.findViewById(R.id.tvShare2).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share from row 1 names couponDetailId=6000, the first record added above.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("couponDetailId=6000"));
	}
}
