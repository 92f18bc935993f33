/*
 * Checks the group-buy goods detail: a goods in group buy 1 shows its group price beside its usual
 * price and title, while a goods outside that group buy is refused with a toast.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GroupShoppingGoodsDetailActivityTest extends ServerTest {

	/**
	 * Logs customer 1 in before each build and passes the group buy id as an int and the goods id
	 * as a string, the types the screen reads.
	 */
	private GroupShoppingGoodsDetailActivity open(int groupShoppingId, String goodsId) {
		login(1);
		return Robolectric.buildActivity(GroupShoppingGoodsDetailActivity.class, new Intent()
				.putExtra("GroupShoppingId", groupShoppingId).putExtra("GroupShoppingGoodsId", goodsId)).setup().get();
	}

	@Test
	public void theGoodsOfAGroupBuyShowTheGroupPriceAndAGoodsNotInItIsRefused() throws Exception {
		final GroupShoppingGoodsDetailActivity detail = open(1, "1003");
		final TextView groupPrice = (TextView) detail.findViewById(R.id.group_goods_group_price_tv);
		// The group price view starts empty, so waiting for any text waits for the server's
		// detail.
		waitFor(() -> groupPrice.getText().length() > 0);
		assertEquals("团购价￥299.00", groupPrice.getText().toString());
		assertEquals("羊毛针织开衫", ((TextView) detail.findViewById(R.id.group_goods_title_tv)).getText().toString());
		assertEquals("￥359.00", ((TextView) detail.findViewById(R.id.group_goods_price_tv)).getText().toString());

		open(1, "1001");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("团购中没有这件商品", ShadowToast.getTextOfLatestToast());
	}
}
