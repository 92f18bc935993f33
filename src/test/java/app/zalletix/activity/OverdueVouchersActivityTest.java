/*
 * Robolectric tests for the screen of coupons ending soon, started with a CouponType extra. The
 * first test follows a welfare coupon's row to the coupon detail screen with its terms, and from
 * its list position to the full coupon detail. The second test checks which coupons of a type are
 * listed by their end date and status.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.model.CashAddValueCouponModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class OverdueVouchersActivityTest extends ServerTest {

	private static OverdueVouchersActivity open(int couponType) {
		return Robolectric.buildActivity(OverdueVouchersActivity.class, new Intent().putExtra("CouponType", couponType)).setup()
				.get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void aWelfareCouponAboutToExpireOpensItsDetailAndWhatItAppliesTo() throws Exception {
		login(1);
		final OverdueVouchersActivity overdue = open(5);
		waitFor(() -> overdue.getItemCount() == 1);
		ListView list = ((PullToRefreshListView) overdue.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// The row view is built from the adapter directly, so its inner views can be tapped.
		View row = overdue.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.type_five_layout).getVisibility());
		// A welfare coupon uses the type-five layout and shows its base and gained amounts as "30
		// + 10元".
		assertEquals("30 + 10元", text(row, R.id.addvalue_money));

		row.findViewById(R.id.addvalue_subtitle).performClick();
		Intent handed = shadowOf(overdue).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), handed.getComponent().getClassName());
		CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, handed).setup().get();
		// The validity range shows dates with dots instead of dashes, so the expected end is the
		// record's endTime with its dashes replaced.
		String end = server.find("couponRecords", "recordId", 5454).getString("endTime").replace("-", ".");
		assertEquals("福利券", text(detail.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals("￥30", text(detail.getWindow().getDecorView(), R.id.coupon_detail_value));
		assertEquals("满200元可用", text(detail.getWindow().getDecorView(), R.id.coupon_detail_threshold));
		assertEquals("2026.01.01-" + end, text(detail.getWindow().getDecorView(), R.id.coupon_detail_validity));
		assertEquals("适用类目：服装", text(detail.getWindow().getDecorView(), R.id.coupon_detail_category));
		assertEquals(View.GONE, detail.findViewById(R.id.coupon_detail_brand).getVisibility());

		// The list's header view takes position 0, so position 1 is the first coupon.
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(overdue).getNextStartedActivity();
		assertEquals(NewVouchersDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(5454, opened.getIntExtra("recordId", 0));
		assertEquals("880054540004", opened.getStringExtra("couponCode"));
	}

	@Test
	public void onlyUsableCouponsEndingWithinAWeekAreListed() throws Exception {
		login(1);
		// Record 5452 ends exactly seven days from today and stays listed. A coupon ending in
		// eight days is left out.
		server.find("couponRecords", "recordId", 5452).put("endTime", LocalDate.now().plusDays(7).toString());
		VouchersActivityTest.giveCoupon(server, 6001, "12", LocalDate.now().plusDays(8).toString());
		// This coupon ends in three days, but its status is set to 1, and that keeps it off the
		// list.
		VouchersActivityTest.giveCoupon(server, 6002, "12", LocalDate.now().plusDays(3).toString()).put("status", 1);
		final OverdueVouchersActivity discount = open(3);
		waitFor(() -> discount.getItemCount() == 1);
		assertEquals("5452", ((CashAddValueCouponModel) discount.getDataList().get(0)).getRecordId());
	}
}
