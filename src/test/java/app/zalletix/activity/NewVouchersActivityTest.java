/*
 * Robolectric tests for the coupon list screen. Each tab is a fragment in coupons.fragments with
 * its own coupon_list. The title popup filters by coupon type, and the history radio switches
 * state to 1, which shows history coupons on tab 1. Paging uses pageNo through onPullUpToRefresh.
 * A page that fails to load leaves pageNo and the rows as they were.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.model.CashCouponModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewVouchersActivityTest extends ServerTest {

	private static ListView list(NewVouchersActivity coupons, int tab) {
		return (ListView) ((Fragment) coupons.fragments.get(tab)).getView().findViewById(R.id.coupon_list);
	}

	private static ListAdapter rows(NewVouchersActivity coupons, int tab) {
		return list(coupons, tab).getAdapter();
	}

	private static NewVouchersActivity open() throws Exception {
		final NewVouchersActivity coupons = Robolectric.buildActivity(NewVouchersActivity.class, new Intent()).setup().get();
		// Any row on the first tab means the first answer has arrived.
		waitFor(() -> rows(coupons, 0).getCount() > 0);
		return coupons;
	}

	@Test
	public void couponsOfAChosenTypeAndStateOpenTheirDetail() throws Exception {
		login(1);
		final NewVouchersActivity coupons = open();
		// Customer 1 has 4 coupons of every type, and choosing the discount type in the title
		// popup narrows them to 1.
		assertEquals(4, rows(coupons, 0).getCount());
		coupons.titleView.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.discountLayout).performClick();
		assertFalse(popup.isShowing());
		assertEquals("优惠券", coupons.titleView.getText().toString());
		waitFor(() -> rows(coupons, 0).getCount() == 1);
		assertEquals("满50减10优惠券", ((CashCouponModel) rows(coupons, 0).getItem(0)).getTitle());

		// Switches to history. The row shown there is on tab 1, not tab 0.
		coupons.historyRadio.performClick();
		waitFor(() -> rows(coupons, 1).getCount() == 1);
		assertEquals(1, coupons.state);
		assertEquals("满30减5优惠券", ((CashCouponModel) rows(coupons, 1).getItem(0)).getTitle());
		// Position 0 is the first coupon, because this list has no header view.
		list(coupons, 1).performItemClick(null, 0, 0);
		Intent detail = shadowOf(coupons).getNextStartedActivity();
		assertEquals(NewVouchersDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("couponType", 0));
		assertEquals(5455, detail.getIntExtra("recordId", 0));
		assertEquals("880054550005", detail.getStringExtra("couponCode"));
		assertEquals(1, detail.getIntExtra("useCouponTerminal", 0));
	}

	@Test
	public void pullingUpAddsTheNextPageAndANextPageThatFailsIsAskedForAgain() throws Exception {
		login(1);
		// 21 extra coupons plus customer 1's 4 make 25: a full first page of 20 and 5 on the
		// second.
		for (int i = 0; i < 21; i++) {
			VouchersActivityTest.giveCoupon(server, 6000 + i, "16", "2027-06-30");
		}
		final NewVouchersActivity coupons = open();
		waitFor(() -> rows(coupons, 0).getCount() == 20);
		// the screen asks for the first page twice (initView and the base's init); the second answer is not waited for
		ApiClient.getInstance().cancelRequests(coupons);
		coupons.onPullUpToRefresh(coupons.refreshLayout);
		waitFor(() -> rows(coupons, 0).getCount() == 25);
		// pageNo counts pages loaded, so the second page leaves it at 2.
		assertEquals(2, coupons.pageNo);

		// With the server down, the next pull-up fails with a network toast. pageNo and the 25
		// rows stay unchanged, so the next pull-up asks for the same page again.
		server.stop();
		coupons.onPullUpToRefresh(coupons.refreshLayout);
		waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, coupons.pageNo);
		assertEquals(25, rows(coupons, 0).getCount());
	}
}
