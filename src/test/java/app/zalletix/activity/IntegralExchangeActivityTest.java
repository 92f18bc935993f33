/*
 * Checks the points exchange list: six items for a seed customer, whose exchange button opens a
 * dialog that either asks to confirm or explains why the exchange cannot go on. A confirmed
 * exchange is checked in the server data: points taken, a point record and an exchange record
 * written, and for a coupon a coupon record with the same code. A refusal by the server is shown
 * in the dialog and writes nothing. listView is also used by the detail screen's test.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntegralExchangeActivityTest extends ServerTest {

	/** The points list of a seed customer, once its six items are in. */
	IntegralExchangeActivity open(int customerId) throws Exception {
		login(customerId);
		IntegralExchangeActivity list = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
		// The list is ready once all six seed items are in.
		waitFor(() -> list.getItemCount() == 6);
		return list;
	}

	static ListView listView(android.app.Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
	}

	private static void tapExchange(IntegralExchangeActivity list, int row) {
		// getItemView builds the row with no convertView, so its button can be clicked without the
		// list laying out rows.
		list.getItemView(row, null, listView(list)).findViewById(R.id.exchange_list_button).performClick();
	}

	private JSONObject last(String collection) {
		JSONArray items = server.data.getJSONArray(collection);
		// The newest entry of a collection is its last element; an empty collection would throw
		// here.
		return items.getJSONObject(items.size() - 1);
	}

	@Test
	public void anItemIsExchangedAfterConfirmingAndThePointsAreTakenAndRecorded() throws Exception {
		IntegralExchangeActivity list = open(1);
		assertEquals("500", list.userPointsText.getText().toString());
		tapExchange(list, 1); // 9折优惠券: 200 points, no stock limit
		assertTrue(list.exchangeDialog.isShowing());
		// Enough points show the success layout, which asks for confirmation.
		assertEquals(View.VISIBLE, list.dialogSuccessLayout.getVisibility());

		list.exchangeDialog.findViewById(R.id.btn_confirm).performClick();
		// The dialog stays open after confirming, and the balance drops from 500 to 300 (500 -
		// 200).
		waitFor(() -> list.exchangeDialog.isShowing() && "300".equals(list.userPointsText.getText().toString()));
		assertEquals(View.GONE, list.dialogSuccessLayout.getVisibility());
		assertEquals(View.VISIBLE, list.dialogBottomLayout.getVisibility()); // a coupon, put in "my coupons"

		assertEquals(300, server.find("customers", "customerId", 1).getIntValue("availablePoint"));
		// A surplusNum of -1 is left as it is after the exchange.
		assertEquals(-1, server.find("exchangeItems", "recordId", "302").getIntValue("surplusNum"));
		JSONObject record = last("exchangeRecords");
		assertEquals("1 9折优惠券 200 0", record.get("customerId") + " " + record.get("title") + " "
				+ record.get("pointNum") + " " + record.get("exchageStatus"));
		assertEquals(-200, last("pointRecords").getIntValue("pointNum"));
		JSONObject coupon = last("couponRecords");
		assertEquals("5302", coupon.getString("couponId"));
		// The coupon record carries the same code as the exchange record.
		assertEquals(record.getString("exchageCode"), coupon.getString("couponCode"));
	}

	@Test
	public void tooFewPointsNoStockAndTheServersRefusalEachStopTheExchange() throws Exception {
		IntegralExchangeActivity list = open(1);
		tapExchange(list, 4); // 600 points, more than the 500 the customer has
		assertTrue(list.exchangeDialog.isShowing());
		assertEquals(View.VISIBLE, list.dialogInsufficientLayout.getVisibility());
		assertEquals(View.GONE, list.dialogSuccessLayout.getVisibility());
		list.exchangeDialog.dismiss();

		tapExchange(list, 5); // none left
		// An item with no stock shows a toast and opens no dialog.
		assertFalse(list.exchangeDialog.isShowing());
		assertEquals("当前商品已兑换完，暂不可兑换！", ShadowToast.getTextOfLatestToast());

		// the last one went while the list was open: the server refuses and says why
		server.find("exchangeItems", "recordId", "301").put("surplusNum", 0);
		// The screen's copy still shows stock, so the dialog opens and confirming reaches the
		// server.
		tapExchange(list, 0);
		list.exchangeDialog.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> list.exchangeDialog.isShowing());
		assertEquals(View.VISIBLE, list.dialogInsufficientLayout.getVisibility());
		assertEquals("当前商品已兑换完，暂不可兑换！", list.dialogTipText.getText().toString());
		// Points stay at 500 and the exchange records stay at 3, so the refusal wrote nothing.
		assertEquals(500, server.find("customers", "customerId", 1).getIntValue("availablePoint"));
		assertEquals(3, server.data.getJSONArray("exchangeRecords").size());
	}
}
