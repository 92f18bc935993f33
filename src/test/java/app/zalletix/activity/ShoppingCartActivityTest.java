/*
 * Drives the shopping cart screen for customer 2 against the test server and checks both what it
 * shows and what it writes back to the server's data. The open helper logs in, starts the cart for
 * business "1" and waits until two lines are laid out. The until helper idles the main looper
 * between checks, so that clicks and server replies take effect in the list's rows. Each test then
 * taps rows, the select-all control, the edit button or checkout, and compares the screen text
 * with the cart lines, orders and stock in server.data.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Customer 2's cart holds 2 of goods 1001 (SKU 100101, 69.00) and 1 of goods 2002 (SKU 200201, 139.00). */
@Config(qualifiers = "w360dp-h720dp")
public class ShoppingCartActivityTest extends ServerTest {

	private ShoppingCartActivity open() throws Exception {
		login(2);
		final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
				new Intent().putExtra("businessId", "1")).setup().get();
		// Having two items is not enough on its own, because row(cart, 1) stays null until the
		// list has laid out its rows; tests tap those views straight after this returns.
		until(() -> cart.getItemCount() == 2 && row(cart, 1) != null);
		return cart;
	}

	/** Waits as waitFor does, letting frames pass too, so the list lays out its rows again. */
	private static void until(final Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			// Each check first advances the main looper by 20 ms, so posted layout passes and
			// server callbacks run before the condition is read again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	/** The view of cart line i (the list's first two rows are the pull header and the shop header). */
	private static View row(ShoppingCartActivity cart, int i) {
		ListView list = ((PullToRefreshListView) cart.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// Child views are indexed from the first visible row, so this holds only while the list is
		// scrolled to the top.
		return list.getChildAt(2 + i);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private int lines() {
		int count = 0;
		// Counts only customer 2's lines; the customerId is compared as a string so both numeric
		// and string values in the JSON match.
		for (Object line : server.data.getJSONArray("cartLines")) {
			count += "2".equals(String.valueOf(((JSONObject) line).get("customerId"))) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void theCartListsTheCustomersLinesAndTotalsTheChosenOnes() throws Exception {
		final ShoppingCartActivity cart = open();
		assertEquals("示例商城旗舰店", cart.headerTipView.getText().toString());
		assertEquals("X2", text(row(cart, 0), R.id.shopping_cart_goods_number_tv));
		row(cart, 0).findViewById(R.id.goods_checked_cb).performClick();
		assertEquals("合计：￥138.00", cart.totalPriceView.getText().toString());
		cart.findViewById(R.id.shopping_cart_all_check_layout).performClick();
		// Select-all adds the second line: 138.00 + 1 × 139.00 = 277.00.
		until(() -> "合计：￥277.00".equals(cart.totalPriceView.getText().toString()));
		assertEquals(2, cart.selectedCount);
	}

	@Test
	public void whileEditingQuantitiesChangeOnTheServerBetweenOneAndTheStock() throws Exception {
		final ShoppingCartActivity cart = open();
		cart.editButton.performClick();
		// In edit mode each row shows its quantity controls; the test waits for them before
		// tapping.
		until(() -> row(cart, 1).findViewById(R.id.shopping_cart_modify_option_layout).getVisibility() == View.VISIBLE);
		final JSONObject line = server.find("cartLines", "skuId", "200201");
		row(cart, 1).findViewById(R.id.shopping_cart_modify_quantity_add).performClick();
		// The count shown changes only after the server answers, so the wait also confirms the
		// server line went from 1 to 2.
		until(() -> "2".equals(text(row(cart, 1), R.id.shopping_cart_goods_quantity_count)));
		assertEquals(2, line.getIntValue("itemNum"));

		row(cart, 1).findViewById(R.id.shopping_cart_modify_quantity_subtract).performClick();
		until(() -> "1".equals(text(row(cart, 1), R.id.shopping_cart_goods_quantity_count)));
		// A second subtract at quantity 1 must not go below one, so the server line stays at 1.
		row(cart, 1).findViewById(R.id.shopping_cart_modify_quantity_subtract).performClick();
		assertEquals(1, line.getIntValue("itemNum"));

		((JSONObject) server.find("goods", "localItemId", "2002").getJSONArray("itemInfoList").get(0)).put("quantity", 1);
		// Stock for goods 2002 has just been set to 1, so raising the quantity from 1 is refused
		// with a "库存不足" toast and the server line is left unchanged.
		row(cart, 1).findViewById(R.id.shopping_cart_modify_quantity_add).performClick();
		until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, line.getIntValue("itemNum"));
	}

	@Test
	public void theChosenLinesAreDeletedOnlyAfterConfirming() throws Exception {
		final ShoppingCartActivity cart = open();
		cart.editButton.performClick();
		row(cart, 0).findViewById(R.id.goods_checked_cb).performClick();
		cart.findViewById(R.id.cart_checkout).performClick();
		// In edit mode checkout asks before deleting; dismissing with dialogOkTv leaves both of
		// customer 2's lines on the server.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialogOkTv).performClick();
		assertEquals(2, lines());

		cart.findViewById(R.id.cart_checkout).performClick();
		// On the second dialog the dialogCancelTv button is the one that leads to the deletion:
		// the cart drops to one line, the server keeps one, and the choice count returns to zero.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialogCancelTv).performClick();
		until(() -> cart.getItemCount() == 1);
		assertEquals(1, lines());
		assertEquals(0, cart.selectedCount);
	}

	@Test
	public void settlingTheChosenLinesMakesAnUnpaidOrderAndOpensItsPayment() throws Exception {
		final ShoppingCartActivity cart = open();
		cart.findViewById(R.id.shopping_cart_all_check_layout).performClick();
		until(() -> cart.selectedCount == 2);
		cart.findViewById(R.id.cart_checkout).performClick();
		until(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent pay = shadowOf(cart).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		OrderModel order = (OrderModel) pay.getSerializableExtra("model_order");
		// Three units in all: two of goods 1001 and one of goods 2002.
		assertEquals(3, order.getTotalItemNum());
		// 2 × 69.00 + 1 × 139.00 = 277.00.
		assertEquals("277.00", order.getPayment());
		JSONObject stored = server.find("orders", "tid", order.getTid());
		assertEquals(2, stored.getIntValue("customerId"));
		assertEquals(2, stored.getJSONArray("itemList").size());
		// Settling removes every one of customer 2's cart lines from the server.
		assertEquals(0, lines());
		// After the two units of goods 1001 are ordered, its first SKU's stock is expected to read
		// 18.
		assertEquals(18, ((JSONObject) server.find("goods", "localItemId", "1001").getJSONArray("itemInfoList").get(0)).getIntValue("quantity"));
	}

	@Test
	public void settlingNothingIsRefusedAndGoodsGoneOffTheShelfReloadTheCart() throws Exception {
		final ShoppingCartActivity cart = open();
		// Taken before any checkout so the end of the test can show no order was added.
		int orders = server.data.getJSONArray("orders").size();
		cart.findViewById(R.id.cart_checkout).performClick();
		// With nothing chosen, checkout stops at a toast and sends nothing to the server.
		assertEquals("请选择要结算的商品哦~", ShadowToast.getTextOfLatestToast());

		row(cart, 0).findViewById(R.id.goods_checked_cb).performClick();
		// Taking goods 1001 off sale after it was chosen makes the next checkout fail on the
		// server.
		server.find("goods", "localItemId", "1001").put("onSale", 0);
		cart.findViewById(R.id.cart_checkout).performClick();
		// The failed checkout reloads the cart, which then lists one line and shows its footer,
		// and the footer adapter holds one entry.
		until(() -> cart.getItemCount() == 1 && cart.footerView.getVisibility() == View.VISIBLE);
		assertEquals("所选商品已下架", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cart.footerAdapter.getCount());
		assertEquals(orders, server.data.getJSONArray("orders").size());
	}

	@Test
	public void aChosenLineStaysChosenWhenItsRowIsReusedWhileScrolling() throws Exception {
		login(2);
		// Adds eight more lines, cart ids 3 to 10, so the cart holds ten lines and is longer than
		// the screen.
		for (int i = 3; i <= 10; i++) {
			JSONObject line = new JSONObject();
			line.put("itemCartId", i);
			line.put("customerId", 2);
			line.put("businessId", "1");
			line.put("localItemId", "1001");
			line.put("skuId", "100101");
			line.put("itemNum", 1);
			server.data.getJSONArray("cartLines").add(line);
		}
		final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
				new Intent().putExtra("businessId", "1")).setup().get();
		final ListView list = ((PullToRefreshListView) cart.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		until(() -> cart.getItemCount() == 10 && list.getLastVisiblePosition() >= 4);
		for (int i = 2; i < 5; i++) {
			list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.goods_checked_cb).performClick();
		}
		assertEquals(3, cart.selectedCount);
		// Scrolling to the end and then back to position 6 makes the list recycle row views, and
		// the choice count must still be 3 afterwards.
		list.setSelection(list.getCount() - 1);
		until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.setSelection(6);
		until(() -> list.getFirstVisiblePosition() == 6);
		assertEquals(3, cart.selectedCount);
	}
}
