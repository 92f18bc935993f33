/*
 * Checks the coupon-store screen in three cases: stores for one coupon record id, for another
 * record id, and all stores of a business. A position fixed through LocationHelper sorts the
 * stores nearest first; without a position the server's order is kept and distances stay empty.
 * The helpers read names from the loaded data and click list rows to see which store the map
 * screen receives.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ApplyStoreActivityTest extends ServerTest {

	@After
	public void forgetPosition() {
		// The fixed position lives outside the test instance, so clearing it after each test keeps
		// it from changing a later test's order.
		LocationHelper.clearFix();
	}

	static String stores(BaseListActivity screen) {
		StringBuilder names = new StringBuilder();
		for (Object store : screen.getDataList()) {
			names.append(((SubbranchInfoModel) store).getStoreName()).append(' ');
		}
		// Names are joined with single spaces and the trailing space is trimmed, so the result
		// compares directly to a literal such as "A B C".
		return names.toString().trim();
	}

	/** Clicks a row of the store list and gives the store the map screen is opened with. */
	static SubbranchInfoModel clickStore(BaseListActivity screen, int position) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// position is a list view position, so it counts any header views placed before the
		// stores.
		list.performItemClick(null, position, 0);
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubbranchMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen receives the clicked store as a serializable extra, and that extra is
		// what is compared.
		return (SubbranchInfoModel) map.getSerializableExtra("detail_subbranch_info");
	}

	@Test
	public void theStoresOfACouponComeNearestFirstAndOneOpensOnTheMap() throws Exception {
		// The position is set before the screen loads, so the list is sorted by distance from it.
		LocationHelper.setFix(31.2400, 121.5000, "上海");
		login(1);
		final ApplyStoreActivity screen = Robolectric.buildActivity(ApplyStoreActivity.class,
				new Intent().putExtra("recordId", "5451")).setup().get();
		waitFor(() -> screen.getItemCount() == 3);
		assertEquals("陆家嘴店 南京东路店 徐家汇店", stores(screen));
		// the pull header and the line above the stores come first
		assertEquals("陆家嘴店", clickStore(screen, 2).getStoreName());
		// With two views before the stores, position 4 is the third store.
		assertEquals("徐家汇店", clickStore(screen, 4).getStoreName());
	}

	@Test
	public void aCouponOnOfferHasItsOwnStoresAndWithoutAPositionTheyKeepTheirOrder() throws Exception {
		login(1);
		final ApplyStoreActivity screen = Robolectric.buildActivity(ApplyStoreActivity.class,
				new Intent().putExtra("recordId", "12")).setup().get();
		waitFor(() -> screen.getItemCount() == 2);
		assertEquals("南京东路店 徐家汇店", stores(screen));
		// Without a position no distance is computed, and the field holds an empty string.
		assertEquals("", ((SubbranchInfoModel) screen.getDataList().get(0)).getDistance());
	}

	@Test
	public void allStoresOfABusinessComeFromTheSupportService() throws Exception {
		// A different fixed position gives the reverse of the order seen in the first test.
		LocationHelper.setFix(31.1950, 121.4380, "上海");
		login(1);
		final ApplyStoreActivity screen = Robolectric.buildActivity(ApplyStoreActivity.class,
				new Intent().putExtra("APPLYSTOREBUSINESSTYPE", 1).putExtra("businessId", "1")).setup().get();
		waitFor(() -> screen.getItemCount() == 3);
		assertEquals("徐家汇店 南京东路店 陆家嘴店", stores(screen));
		// In this mode only one view comes before the stores, so position 1 is already the first
		// store.
		assertEquals("徐家汇店", clickStore(screen, 1).getStoreName());
	}
}
