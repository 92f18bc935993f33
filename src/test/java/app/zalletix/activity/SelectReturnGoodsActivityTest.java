/*
 * Checks the screen where a customer picks goods of a shipped order to return. picker opens order
 * 5004's detail through OrderDetailActivityTest, taps its bottom button and builds the picker from
 * the intent that tap started, made visible so clicks reach the views. row builds a fresh view
 * from the adapter on each call, so every read reflects the adapter's current state. The tests
 * cover the refusals for nothing picked and for quantities outside the allowed range, the order
 * model passed on to the request screen, closing on the success broadcast, and how select-all and
 * the row ticks affect each other.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.model.OrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectReturnGoodsActivityTest extends ServerTest {

	/** The goods picker as the shipped order's detail opens it. */
	static SelectReturnGoodsActivity picker(String tid) throws Exception {
		OrderDetailActivity detail = OrderDetailActivityTest.detail(tid);
		detail.findViewById(R.id.tv_order_bottom_btn).performClick();
		return Robolectric.buildActivity(SelectReturnGoodsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
	}

	static View row(SelectReturnGoodsActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lvReturnGoods);
		// A new view per call avoids reading a row view built before the last click changed the
		// adapter.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void thePickedGoodsGoOnToTheRequestWithAQuantityWithinWhatIsLeft() throws Exception {
		login(1);
		SelectReturnGoodsActivity screen = picker("5004");
		// Submitting with no row ticked only shows a toast and starts nothing.
		screen.findViewById(R.id.btnSubmitReturned).performClick();
		assertEquals("未选择需要退货的商品及数量", ShadowToast.getTextOfLatestToast());

		// Plus is refused because the quantity already equals what can still be returned; of the
		// two minus clicks the last is refused at the floor of 1.
		row(screen, 1).findViewById(R.id.return_goods_plus).performClick();
		assertEquals("退货数量不能超过可退数量", ShadowToast.getTextOfLatestToast());
		row(screen, 1).findViewById(R.id.return_goods_minus).performClick();
		row(screen, 1).findViewById(R.id.return_goods_minus).performClick();
		assertEquals("退货数量不能少于1件", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row(screen, 1).findViewById(R.id.return_goods_num)).getText().toString());

		row(screen, 1).findViewById(R.id.return_goods_check).performClick();
		screen.findViewById(R.id.btnSubmitReturned).performClick();
		Intent apply = shadowOf(screen).getNextStartedActivity();
		assertEquals("0", apply.getStringExtra("ReasonType"));
		OrderModel order = (OrderModel) apply.getSerializableExtra("OrderModel");
		assertEquals("5004", order.getTid());
		assertEquals(1, order.getItemList().length);
		assertEquals("500402", order.getItemList()[0].getItemOrderId());
		assertEquals(1, order.getItemList()[0].getSeletedNum());

		screen.sendBroadcast(new Intent("ORDER_REFUND_APPLY_SUCCESS"));
		// The success broadcast makes the picker finish itself.
		waitFor(screen::isFinishing);
	}

	@Test
	public void allTicksEveryGoodsAndUntickingOneUnticksAllOnly() throws Exception {
		login(1);
		SelectReturnGoodsActivity screen = picker("5004");
		CheckBox all = (CheckBox) screen.findViewById(R.id.cbSelectAll);
		all.performClick();
		assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.return_goods_check)).isChecked());
		assertTrue(((CheckBox) row(screen, 1).findViewById(R.id.return_goods_check)).isChecked());
		// Unticking one row clears select-all but leaves the other row ticked.
		row(screen, 0).findViewById(R.id.return_goods_check).performClick();
		assertFalse(all.isChecked());
		assertTrue(((CheckBox) row(screen, 1).findViewById(R.id.return_goods_check)).isChecked());
	}
}
