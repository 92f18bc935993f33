/*
 * Tests VoucherApplyStoreActivity, which lists the stores of the coupon record given as recordId.
 * A fixed position from LocationHelper keeps the order by distance stable, and an unknown record
 * gives a toast and no rows.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.laidianyi.common.LocationHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VoucherApplyStoreActivityTest extends ServerTest {

	@After
	public void forgetPosition() {
		LocationHelper.clearFix();
	}

	private static VoucherApplyStoreActivity open(String recordId) {
		return Robolectric.buildActivity(VoucherApplyStoreActivity.class, new Intent().putExtra("recordId", recordId)).setup()
				.get();
	}

	@Test
	public void theStoresOfACouponComeNearestFirstAndOneOpensOnTheMap() throws Exception {
		LocationHelper.setFix(31.1950, 121.4380, "上海");
		login(1);
		final VoucherApplyStoreActivity screen = open("5452");
		waitFor(() -> screen.getItemCount() == 2);
		// The stores and clickStore helpers of ApplyStoreActivityTest are reused here; clicking
		// position 2 gives back the first store of the order shown.
		assertEquals("徐家汇店 南京东路店", ApplyStoreActivityTest.stores(screen));
		assertEquals("徐家汇店", ApplyStoreActivityTest.clickStore(screen, 2).getStoreName());
	}

	@Test
	public void anUnknownCouponHasNoStores() throws Exception {
		login(1);
		final VoucherApplyStoreActivity screen = open("999");
		// The toast is the signal that the server's answer for record 999 has been handled.
		waitFor(() -> "该券不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, screen.getItemCount());
	}
}
