/*
 * Tests that goods liked on their product detail appear in the favourites list, newest first,
 * after the list first shows its empty hint.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.model.GoodsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyFavorActivityTest extends ServerTest {

	private static String name(MyFavorActivity favor, int i) {
		return ((GoodsModel) favor.getDataList().get(i)).getGoodsName();
	}

	@Test
	public void goodsLikedOnTheirDetailShowUpNewestFirst() throws Exception {
		login(1);
		// Keeps the controller so the list can be paused later.
		ActivityController<MyFavorActivity> controller = Robolectric.buildActivity(MyFavorActivity.class).setup();
		final MyFavorActivity favor = controller.get();
		waitFor(() -> favor.findViewById(R.id.list_empty_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无收藏", ((TextView) favor.findViewById(R.id.tvEmpty)).getText().toString());

		// The list is paused while the details are in front and is never resumed by the test. The
		// count wait below only holds if the list updates without that.
		controller.pause();
		for (String itemId : new String[] {"1002", "2003"}) {
			final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
					new Intent().putExtra("itemId", itemId).putExtra("ItemType", "0")).setup().get();
			waitFor(() -> detail.productDetail != null);
			detail.findViewById(R.id.like_status_tv).performClick();
			// Waits for each like to finish before opening the next detail, so the two likes reach
			// the server in a fixed order.
			waitFor(() -> !detail.likeRequesting);
		}
		waitFor(() -> favor.getItemCount() == 2);
		// 2003 was liked last, so it comes first.
		assertEquals("记忆棉枕头", name(favor, 0));
		assertEquals("修身牛仔裤", name(favor, 1));
	}
}
