/*
 * Tests the shopping guide's page: the dynamics and album tabs loaded page by page, the photo
 * viewer with its page indicator and save option, the store card with its share, avatar viewer and
 * disabled chat, a delayed reload of the dynamics, and a guide the server does not know. addPhotos
 * appends photos for guide 201 on the server before the screen opens; with the seed's three
 * photos, adding twenty gives the 23 the album tab counts. reachEnd reports a scroll to the last
 * row and the list coming to rest, which makes the screen fetch the next page. The
 * EXTRA_HAS_TO_CALL_REFREASH extra decides whether the dynamics are loaded again shortly after
 * opening.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.ArticleInfoModel;
import com.android.laidianyi.model.SubbranchInfoModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShopGuideNewActivityTest extends ServerTest {

	private ShopGuideNewActivity open(boolean refresh) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGuideNewActivity.class)
				.putExtra("EXTRA_HAS_TO_CALL_REFREASH", refresh);
		return Robolectric.buildActivity(ShopGuideNewActivity.class, intent).setup().visible().get();
	}

	private static void reachEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		pull.onScroll(list, 0, list.getCount(), list.getCount());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void addPhotos(int count) {
		for (int i = 0; i < count; i++) {
			JSONObject photo = new JSONObject();
			photo.put("guiderId", "201");
			photo.put("file", "guide_photo_1.png");
			// Seconds from 10 upward give each added photo its own timestamp, 10 to 29 for twenty
			// photos.
			photo.put("created", "2026-10-01 10:00:" + (10 + i));
			server.data.getJSONArray("guiderPhotos").add(photo);
		}
	}

	@Test
	public void showsTheGuidesDynamicsAndAlbumPageByPage() throws Exception {
		login(1);
		addPhotos(20);
		final ShopGuideNewActivity guide = open(false);
		// The first album page holds 20 of the 23 photos, while the tab label shows the full
		// count.
		waitFor(() -> guide.dynamicItems.size() == 3 && guide.photoList.size() == 20);
		assertEquals("会员日提醒", ((ArticleInfoModel) guide.dynamicItems.get(0)).getTitle());
		assertEquals("秋季新品到店", ((ArticleInfoModel) guide.dynamicItems.get(2)).getTitle());
		assertEquals("动态(3)", guide.dynamicTab.getText().toString());
		assertEquals("相册(23)", guide.albumTab.getText().toString());

		guide.findViewById(R.id.shop_guide_album_tab_layout).performClick();
		// Idling the looper lets the tab switch finish before the visibility checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, guide.photoListView.getVisibility());
		assertEquals(View.GONE, guide.dynamicListView.getVisibility());
		reachEnd(guide.photoListView);
		// The second page brings the last 3 photos; a further reach-end leaves the page number at
		// 2.
		waitFor(() -> guide.photoList.size() == 23);
		reachEnd(guide.photoListView);
		assertEquals(2, guide.photoPage);

		guide.findViewById(R.id.shop_guide_dynamic_tab_layout).performClick();
		waitFor(() -> guide.dynamicListView.getVisibility() == View.VISIBLE && guide.dynamicItems.size() == 3);
	}

	@Test
	public void aPhotoOpensTheViewerWhichPagesAndSavesThePhotoShown() throws Exception {
		login(1);
		final ShopGuideNewActivity guide = open(false);
		waitFor(() -> guide.photoList.size() == 3);
		guide.findViewById(R.id.shop_guide_album_tab_layout).performClick();
		waitFor(() -> guide.photoListView.getVisibility() == View.VISIBLE);
		ListView photos = guide.photoListView.getRefreshableView();
		// The row one past the headers is the second photo, so the viewer opens showing "2/3".
		photos.getAdapter().getView(photos.getHeaderViewsCount() + 1, null, photos).performClick();
		assertTrue(guide.popup.isShowing());
		TextView index = (TextView) guide.photoViewer.findViewById(R.id.page_index);
		assertEquals("2/3", index.getText().toString());
		((ViewPager) guide.photoViewer.findViewById(R.id.viewpager)).setCurrentItem(2);
		assertEquals("3/3", index.getText().toString());

		shadowOf(Looper.getMainLooper()).idle();
		guide.photoViewer.findViewById(R.id.share_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.save_image_option).performClick();
		// Choosing save closes the sheet at once; the save finishes later, so the test waits for
		// its toast.
		assertFalse(sheet.isShowing());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		guide.photoViewer.findViewById(R.id.back_btn).performClick();
		assertFalse(guide.popup.isShowing());
	}

	@Test
	public void showsTheNearestStoreWhichOpensAndIsSharedAndChatSaysItIsUnavailable() throws Exception {
		// Giving store 103 a picture from the server's files makes that picture the one the store
		// share uses.
		server.find("stores", "storeId", "103").put("picUrl", new String[] {server.getFileUrl("guide_photo_3.png")});
		login(1);
		// With the location fixed at these coordinates the card shows store 103, 456 metres away.
		LocationHelper.setFix(31.2397, 121.495, "上海");
		final ShopGuideNewActivity guide = open(false);
		waitFor(() -> guide.storeNameLoaded);
		assertEquals("陆家嘴店", guide.storeNameView.getText().toString());
		assertEquals("上海市浦东新区世纪大道300号", guide.storeAddressView.getText().toString());
		TextView distance = (TextView) guide.findViewById(R.id.shop_guide_distance);
		assertEquals("456米", distance.getText().toString());

		// Tapping the distance opens the store's info screen with that store's model.
		distance.performClick();
		Intent store = shadowOf(guide).getNextStartedActivity();
		assertEquals("app.zalletix.activity.SubbranchInfoActivity", store.getComponent().getClassName());
		assertEquals("103", ((SubbranchInfoModel) store.getSerializableExtra("subbranchInfo")).getStoreId());

		guide.findViewById(R.id.title_bar_share_btn).performClick();
		String text = shadowOf(guide).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("陆家嘴店\n上海市浦东新区世纪大道300号\nhttp://shop.example/store?storeId=103", text);
		assertEquals(server.getFileUrl("guide_photo_3.png"), guide.shareModel.getImageurl());

		// The avatar opens a viewer dialog, whose more button opens the sheet with the save
		// option.
		guide.findViewById(R.id.shop_guide_store_avatar).performClick();
		Dialog viewer = ShadowDialog.getLatestDialog();
		viewer.findViewById(R.id.photo_view_more).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.save_image_option).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		viewer.dismiss();

		// Chat only shows a toast and starts no screen.
		guide.findViewById(R.id.shop_guide_contact_tv).performClick();
		assertEquals("聊天服务暂不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void theDynamicsLoadAgainShortlyAfterOpeningOnlyWhenTheOpenerAsks() throws Exception {
		login(1);
		// Both screens stay open together, and only the first asks for the reload.
		final ShopGuideNewActivity asked = open(true);
		final ShopGuideNewActivity plain = open(false);
		waitFor(() -> asked.dynamicItems.size() == 3 && plain.dynamicItems.size() == 3);
		JSONObject dynamic = new JSONObject();
		dynamic.put("guiderId", "201");
		dynamic.put("title", "今日上新");
		dynamic.put("addtime", "2026-11-20 10:00:00");
		// The dynamic is added after both first loads, so only a reload can pick it up.
		server.data.getJSONArray("guiderDynamics").add(dynamic);
		// Moving the looper's clock on by 2 seconds runs the reload the asking screen posted after
		// opening.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> asked.dynamicItems.size() == 4);
		// The new dynamic comes first, and the screen that did not ask still holds 3.
		assertEquals("今日上新", ((ArticleInfoModel) asked.dynamicItems.get(0)).getTitle());
		assertEquals(3, plain.dynamicItems.size());
	}

	@Test
	public void aGuideTheServerDoesNotKnowIsReportedAndTheListsStayEmpty() throws Exception {
		// Guide id 999 is unknown to the server, so the screen shows the not-found toast and both
		// the list and the tab count stay at zero.
		login(1).getGuider().setGuiderId("999");
		final ShopGuideNewActivity guide = open(false);
		waitFor(() -> "导购不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(guide.dynamicItems.isEmpty());
		assertEquals("动态(0)", guide.dynamicTab.getText().toString());
	}
}
