/*
 * Tests VouchersActivity, whose fragments hold a current tab (0) and a history tab (1) of the
 * customer's coupons. It checks how coupons are split by state, and the header popup filter that
 * reloads both tabs. It also checks the welfare guide that preferences remember, a coupon received
 * on another screen appearing once that screen closes, and paging of a long list. giveCoupon adds
 * coupon records straight into the server data and is shared with ValueVoucherActivityTest.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Server;

public class VouchersActivityTest extends ServerTest {

	private static VouchersActivity open(Intent intent) {
		return Robolectric.buildActivity(VouchersActivity.class, intent).setup().get();
	}

	/**
	 * Each tab is a support Fragment in vouchers.fragments, and its list is looked up in the
	 * fragment's view, so the fragment's view must already exist.
	 */
	private static PullToRefreshListView list(VouchersActivity vouchers, int tab) {
		return (PullToRefreshListView) ((Fragment) vouchers.fragments.get(tab)).getView().findViewById(R.id.vouchers_list);
	}

	/** The coupons of a tab. */
	private static ListAdapter rows(VouchersActivity vouchers, int tab) {
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping it
		// gives the coupon rows alone, so row indexes here count coupons only.
		return ((HeaderViewListAdapter) list(vouchers, tab).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Both counts must match in the same check, so the wait lasts until the answers for both tabs
	 * are in.
	 */
	private static void waitForRows(final VouchersActivity vouchers, final int current, final int history) throws Exception {
		waitFor(() -> rows(vouchers, 0).getCount() == current && rows(vouchers, 1).getCount() == history);
	}

	private static String title(ListAdapter rows, int row) {
		return ((CashCouponModel) rows.getItem(row)).getTitle();
	}

	/** Gives customer 1 an unused coupon of the template, valid from 2026-01-01 to the end given. */
	static JSONObject giveCoupon(Server server, int recordId, String couponId, String endTime) {
		// Every record starts on the same date with status 0. The record is returned so callers
		// can add fields, as ValueVoucherActivityTest does with alreadyIncrementCoupon.
		JSONObject record = new JSONObject();
		record.put("recordId", recordId);
		record.put("customerId", 1);
		record.put("couponId", couponId);
		record.put("status", 0);
		record.put("startTime", "2026-01-01");
		record.put("endTime", endTime);
		server.data.getJSONArray("couponRecords").add(record);
		return record;
	}

	@Test
	public void theCustomersCouponsAreListedByStateAndOneOpensItsDetail() throws Exception {
		login(1);
		VouchersActivity vouchers = open(new Intent());
		// Customer 1 starts with four current and two history coupons in the server data.
		waitForRows(vouchers, 4, 2);
		assertEquals("满100减20代金券", title(rows(vouchers, 0), 0));
		assertEquals("30元福利券", title(rows(vouchers, 0), 3));
		// A history row shows its state as text and disables its value view.
		View used = rows(vouchers, 1).getView(0, null, null);
		assertEquals("已使用", ((TextView) used.findViewById(R.id.voucher_status)).getText().toString());
		assertFalse(used.findViewById(R.id.voucher_value).isEnabled());
		assertEquals("已过期", ((TextView) rows(vouchers, 1).getView(1, null, null).findViewById(R.id.voucher_status)).getText()
				.toString());

		// Position 2 is a ListView position, which also counts any header view. The detail is
		// started for a result with couponType 3 and recordId 5452.
		list(vouchers, 0).getRefreshableView().performItemClick(null, 2, 0);
		ShadowActivity.IntentForResult next = shadowOf(vouchers).getNextStartedActivityForResult();
		assertEquals(VoucherDetailActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(3, next.intent.getIntExtra("couponType", 0));
		assertEquals(5452, next.intent.getIntExtra("recordId", 0));
	}

	@Test
	public void aTypeChosenInTheFilterReloadsBothTabsWithIt() throws Exception {
		login(1);
		VouchersActivity vouchers = open(new Intent());
		waitForRows(vouchers, 4, 2);
		// Tapping the title opens the filter popup, and the selected entry shows the current
		// filter, which is all at first.
		vouchers.findViewById(R.id.header_title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.getContentView().findViewById(R.id.voucher_filter_all_text).isSelected());
		popup.getContentView().findViewById(R.id.voucher_filter_cash_layout).performClick();
		// Choosing cash closes the popup, renames the title and reloads both tabs, which then hold
		// one cash coupon each.
		assertFalse(popup.isShowing());
		assertEquals("代金券", vouchers.titleView.getText().toString());
		waitForRows(vouchers, 1, 1);
		assertEquals("满100减20代金券", title(rows(vouchers, 0), 0));
		assertEquals("满80减15代金券", title(rows(vouchers, 1), 0));

		vouchers.findViewById(R.id.header_title).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Reopening the popup shows cash selected, so the choice is kept.
		assertTrue(popup.getContentView().findViewById(R.id.voucher_filter_cash_text).isSelected());
	}

	@Test
	public void theWelfareGuideShowsUntilItHasBeenClosedOnce() throws Exception {
		login(1);
		VouchersActivity welfare = open(new Intent().putExtra("CouponType", 5));
		// With CouponType 5, the welfare info layout is shown and, on a first open, a guide dialog
		// as well.
		assertEquals(View.VISIBLE, welfare.fuInfoLayout.getVisibility());
		AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(guide.isShowing());
		guide.getWindow().findViewById(R.id.confirm_layout).performClick();
		assertFalse(guide.isShowing());
		// Closing the guide stores isFirstShowFuOverView as true. The reset clears the last dialog
		// Robolectric recorded, so the null check proves that the second open showed none.
		assertTrue(PreferenceUtil.getBoolean(welfare, "isFirstShowFuOverView"));
		waitForRows(welfare, 1, 0);
		assertEquals("30元福利券", title(rows(welfare, 0), 0));

		ShadowAlertDialog.reset();
		open(new Intent().putExtra("CouponType", 5));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aCouponTakenElsewhereJoinsTheListWhenItsDetailCloses() throws Exception {
		login(1);
		VouchersActivity vouchers = open(new Intent());
		waitForRows(vouchers, 4, 2);
		CashCouponModel offer = new CashCouponModel();
		offer.setRecordId("16");
		// The offer is template 16 passed as a CashCouponModel, and its receive button is awaited
		// until it becomes clickable.
		ActivityController<VouchersDetailActivity> detail = Robolectric.buildActivity(VouchersDetailActivity.class,
				new Intent().putExtra("CashCouponModel", offer)).setup();
		waitFor(() -> detail.get().receiveButton.isClickable());
		detail.get().receiveButton.performClick();
		// Finding the new record on the server proves the receive went through before the detail
		// screen is closed.
		waitFor(() -> server.find("couponRecords", "couponId", "16") != null);
		// The detail is taken through pause, stop and destroy before the list is expected to hold
		// five current rows, with the new coupon last at index 4.
		detail.pause().stop().destroy();
		waitForRows(vouchers, 5, 2);
		assertEquals("满300减50代金券", title(rows(vouchers, 0), 4));
	}

	@Test
	public void aLongListComesPageByPage() throws Exception {
		login(1);
		// With the four coupons already there, the 21 added here make 25 current coupons, and the
		// first page stops at 20.
		for (int i = 0; i < 21; i++) {
			giveCoupon(server, 6000 + i, "16", "2027-06-30");
		}
		VouchersActivity vouchers = open(new Intent());
		waitForRows(vouchers, 20, 2);
		AbsListView listView = list(vouchers, 0).getRefreshableView();
		// 15 plus 8 reaches the total of 23 passed, so the list end is in view, and the idle state
		// then loads the remaining five.
		list(vouchers, 0).onScroll(listView, 15, 8, 23);
		list(vouchers, 0).onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForRows(vouchers, 25, 2);
	}
}
