/*
 * Tests the list of a business's stores. With a fixed location the stores come nearest first, with
 * distances and a mark on the nearest, and a row opens its detail. Without a location, rows show
 * the city and pages load on pulling from the end. An unknown business shows a toast and no rows.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreSubbranchActivityTest extends ServerTest {

	/**
	 * Clears the fixed location after each test, so no test inherits another's place whatever
	 * order they run in.
	 */
	@After
	public void forgetThePlace() {
		LocationHelper.clearFix();
	}

	private static MoreSubbranchActivity launch() {
		return Robolectric.buildActivity(MoreSubbranchActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theBusinessStoresComeNearestFirstAndOpenTheirDetail() throws Exception {
		login(1);
		// With this fix, the three seeded stores lie 1.50, 3.03 and 5.09 km away.
		LocationHelper.setFix(31.23, 121.47, "上海");
		MoreSubbranchActivity screen = launch();
		waitFor(() -> screen.getItemCount() == 3);

		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		String[] names = {"南京东路店", "陆家嘴店", "徐家汇店"};
		String[] distances = {"1.50公里", "3.03公里", "5.09公里"};
		for (int i = 0; i < 3; i++) {
			// Adapter positions here are offset by one, so position i + 1 is store i.
			View row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(names[i], text(row, R.id.tv_subbranch_name));
			assertEquals(distances[i], text(row, R.id.tv_subbranch_distance));
			// Only the nearest store shows the mark.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_subbranch_seal).getVisibility());
		}

		// Position 1 is the nearest store. Its model travels to the detail as a serializable
		// extra, with two pictures.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubbranchInfoActivity.class.getName(), next.getComponent().getClassName());
		SubbranchInfoModel store = (SubbranchInfoModel) next.getSerializableExtra("subbranchInfo");
		assertEquals("101", store.getStoreId());
		assertEquals(2, store.getPicUrl().length);
	}

	@Test
	public void storesComeInPagesAndWithoutThePlaceShowTheirCity() throws Exception {
		login(1);
		JSONArray stores = server.data.getJSONArray("stores");
		for (int i = 0; i < 22; i++) {
			// Copies the third store 22 times under new ids, giving 25 stores: a page of 20 and
			// one of 5.
			JSONObject store = (JSONObject) stores.getJSONObject(2).clone();
			store.put("storeId", String.valueOf(200 + i));
			stores.add(store);
		}
		MoreSubbranchActivity screen = launch();
		waitFor(() -> screen.getItemCount() == 20);
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.list_pull_refresh_view);
		ListView list = pull.getRefreshableView();
		// No location fix is set in this test, so the distance field shows the store's city
		// instead.
		assertEquals("上海", text(list.getAdapter().getView(1, null, list), R.id.tv_subbranch_distance));

		// Pulling from the end is the load-more direction, and setRefreshing starts it.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull.setRefreshing();
		waitFor(() -> screen.getItemCount() == 25);
	}

	@Test
	public void anUnknownBusinessIsToldAndNothingListed() throws Exception {
		// login returns the session, and its business id is changed to one the server does not
		// know.
		login(1).getStoreInfo().setBusinessId("9");
		MoreSubbranchActivity screen = launch();
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, screen.getItemCount());
	}
}
