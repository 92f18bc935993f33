/*
 * Opens a store's detail screen with a SubbranchInfoModel in the intent, as a store list would,
 * and checks the store text, the picture banner, the paged goods list and the three ways it leads
 * on: goods detail, dialer and map. The launch helper waits until the first goods page has
 * arrived. The pull helper triggers a refresh at one end and waits until it finishes, and the
 * paging test reads the screen's pageNo after each pull to follow which page was asked for.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.GoodsModel;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase.Mode;
import com.u1city.module.widget.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubbranchInfoActivityTest extends ServerTest {

	/** A store as the store list hands it over. */
	static SubbranchInfoModel store(String id, String name, String lat, String lng, String... pictures) {
		// Every store gets the same address, city, distance of 1504 and telephone; only the id,
		// name, coordinates and pictures vary.
		SubbranchInfoModel store = new SubbranchInfoModel();
		store.setStoreId(id);
		store.setStoreName(name);
		store.setAddress("上海市黄浦区南京东路100号");
		store.setCity("上海");
		store.setLat(lat);
		store.setLng(lng);
		store.setDistance("1504");
		store.setTelephone("02160000101");
		store.setPicUrl(pictures);
		return store;
	}

	private static SubbranchInfoActivity launch(SubbranchInfoModel store) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchInfoActivity.class).putExtra("subbranchInfo", store);
		SubbranchInfoActivity screen = Robolectric.buildActivity(SubbranchInfoActivity.class, intent).setup().get();
		// The data list stays null until the first goods reply arrives.
		waitFor(() -> screen.getDataList() != null);
		return screen;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A pull at the given end, as a drag past the header or footer would start it. */
	private static void pull(SubbranchInfoActivity screen, Mode end) throws Exception {
		// The mode is set to the wanted end only for the pull, then put back to BOTH so a later
		// pull may use either end.
		screen.refreshScrollView.setMode(end);
		screen.refreshScrollView.setRefreshing();
		screen.refreshScrollView.setMode(Mode.BOTH);
		waitFor(() -> !screen.refreshScrollView.isRefreshing());
	}

	@Test
	public void aStoreShowsItsInfoPicturesAndGoodsAndLeadsToTheGoodsTheDialerAndTheMap() throws Exception {
		SubbranchInfoActivity screen = launch(store("101", "南京东路店", "31.2363", "121.484", "http://a/1.png", "http://a/2.png"));
		View content = screen.getWindow().getDecorView();
		assertEquals("南京东路店", text(content, R.id.tv_subbranch_name));
		assertEquals("上海市黄浦区南京东路100号", text(content, R.id.store_name));
		// The distance "1504" is shown in kilometres to two places: 1504 / 1000 = 1.504, shown as
		// 1.50.
		assertEquals("1.50公里", text(content, R.id.store_location));
		// Two picture URLs give two banner pages.
		assertEquals(2, ((BannerViewPager) screen.findViewById(R.id.bvp_banner)).getAdapter().getCount());
		ListView goods = (ListView) screen.findViewById(R.id.prefer_goods_list);
		assertEquals(6, goods.getAdapter().getCount());
		// Adapter position 1 is the second goods item, goods 1002.
		View row = goods.getAdapter().getView(1, null, goods);
		assertEquals("修身牛仔裤", text(row, R.id.goods_title));
		assertEquals("￥179.00", text(row, R.id.goods_price));

		// Tapping that row opens the goods detail with its local item id.
		goods.performItemClick(row, 1, 1);
		assertEquals("1002", shadowOf(screen).getNextStartedActivity().getStringExtra("itemId"));

		screen.findViewById(R.id.dial_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping dial first asks in a dialog that includes the number; only its confirm button
		// starts the dial intent.
		assertEquals("是否拨打02160000101", text(dialog.getWindow().getDecorView(), R.id.confirm_dialog_content));
		dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02160000101", dial.getDataString());

		screen.findViewById(R.id.distance_layout).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubbranchMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen is handed the whole store model, checked here by its id.
		assertEquals("101", ((SubbranchInfoModel) map.getSerializableExtra("detail_subbranch_info")).getStoreId());
	}

	@Test
	public void goodsComeInPagesAndAnEmptyOrFailedPageIsAskedForAgain() throws Exception {
		JSONArray all = server.data.getJSONArray("goods");
		// Adds 22 goods, ids 3000 to 3021, that belong only to store 102, so that store's goods
		// run beyond one page.
		for (int i = 0; i < 22; i++) {
			JSONObject item = (JSONObject) all.getJSONObject(0).clone();
			item.put("localItemId", String.valueOf(3000 + i));
			item.put("storeIds", new JSONArray().fluentAdd("102"));
			all.add(item);
		}
		SubbranchInfoActivity screen = launch(store("102", "徐家汇店", "31.194", "121.437"));
		// The first page holds 20 goods.
		assertEquals(20, screen.getDataList().size());

		pull(screen, Mode.PULL_FROM_END);
		// The second pull from the end brings the last five goods, ending with 3021.
		assertEquals(25, screen.getDataList().size());
		assertEquals("3021", ((GoodsModel) screen.getDataList().get(24)).getLocalItemId());
		pull(screen, Mode.PULL_FROM_END);
		// A pull past the last page brings nothing, so the list stays at 25 and pageNo stays at 2,
		// and the same page is asked for again next time.
		assertEquals(25, screen.getDataList().size());
		assertEquals(2, screen.pageNo);

		pull(screen, Mode.PULL_FROM_START);
		// A pull from the start reloads page 1 alone and resets the counter.
		assertEquals(20, screen.getDataList().size());
		assertEquals(1, screen.pageNo);

		server.data.getJSONArray("stores").remove(server.find("stores", "storeId", "102"));
		pull(screen, Mode.PULL_FROM_END);
		// Once store 102 is gone the server answers with an error, which is shown as a toast, and
		// the failed page does not advance pageNo.
		assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, screen.pageNo);
	}
}
