/*
 * Checks the welfare coupon screen opened with CouponType 5. The customer's coupons are spread
 * over two tab fragments, the second tab button moves the pager and records the tab index, and the
 * right button opens the H5 page of type 4.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FuVoucherActivityTest extends ServerTest {

	/**
	 * The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for its header, so
	 * rows are counted on the wrapped adapter, not the list's own.
	 */
	private static int rows(FuVoucherActivity screen, int tab) {
		ListView list = ((PullToRefreshListView) ((Fragment) screen.fragments.get(tab)).getView()
				.findViewById(R.id.vouchers_list)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void theWelfareCouponsOfTheCustomerAreInTwoTabsAndTheButtonExplainsThem() throws Exception {
		login(1);
		final FuVoucherActivity screen = Robolectric.buildActivity(FuVoucherActivity.class,
				new Intent().putExtra("CouponType", 5)).setup().get();
		// Customer 1 has one coupon in the first tab and none in the second.
		waitFor(() -> rows(screen, 0) == 1 && rows(screen, 1) == 0);
		screen.secondTabButton.performClick();
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertTrue(screen.secondTabButton.isChecked());
		assertEquals(1, screen.tabIndex);

		screen.findViewById(R.id.rightBtn).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(H5DetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("4", page.getStringExtra("type"));
	}
}
