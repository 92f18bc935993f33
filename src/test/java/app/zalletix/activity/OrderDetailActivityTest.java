/*
 * Robolectric tests for the order detail screen. detail reaches an order the way a customer does:
 * it opens the order list, finds the row with the given tid, and launches the detail with the
 * intent that the row's tap started. The tests cover what an order shows, its shipment tracking
 * and logistics, cancelling with confirmation and a refused cancel, and the action each status
 * offers. A last test covers opening an order by orderId, including an unknown id.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.model.OrderModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends ServerTest {

	/** The order's detail as the order list opens it (customer 1). */
	static OrderDetailActivity detail(String tid) throws Exception {
		// Uses the logged-in customer's order list, so callers log in first, as each test here
		// does with customer 1.
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
		PullToRefreshListView all = MyOrderActivityTest.page(orders, 0);
		int row = 0;
		// Scans rows from the top until the tid matches. The tid must be among the loaded rows of
		// the first page.
		while (!MyOrderActivityTest.order(all, row).getTid().equals(tid)) {
			row++;
		}
		return launch(MyOrderActivityTest.open(orders, all, row));
	}

	private static OrderDetailActivity launch(Intent intent) {
		return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().visible().get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean shown(android.app.Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsStatusReceiverGoodsAmountsPointsAndCoupons() throws Exception {
		login(1);
		OrderDetailActivity screen = detail("5003");
		assertEquals("订单状态：待发货", text(screen, R.id.tv_order_status));
		assertEquals("订单编号：202611180003", text(screen, R.id.tv_order_no));
		assertEquals("上海市黄浦区南京东路1号", text(screen, R.id.tv_order_address));
		assertEquals("身份证账号：310101199001011234", text(screen, R.id.tv_order_id_card));
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_order_goods)).getAdapter().getCount());
		assertEquals("￥468.00", text(screen, R.id.tv_product_price));
		assertEquals("代金券", text(screen, R.id.tv_coupon_type));
		// Worked total: goods 468.00 minus the 20.00 coupon minus the 10.00 member discount gives
		// the 438.00 paid.
		assertEquals("-￥20.00", text(screen, R.id.tv_coupon_value));
		assertEquals("会员优惠共为您节省了10.00元", text(screen, R.id.tv_user_discount));
		assertEquals("实付款：￥438.00", text(screen, R.id.tv_order_payment));
		assertEquals("46", text(screen, R.id.tv_integral_num));
		assertEquals("满300减20代金券", text(screen, R.id.tv_coupon_name));
		assertFalse(shown(screen, R.id.lv_coupon));
		// The coupon list stays hidden until the coupon row is tapped, which shows its two
		// coupons.
		screen.findViewById(R.id.ll_coupon_select).performClick();
		assertTrue(shown(screen, R.id.lv_coupon));
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_coupon)).getAdapter().getCount());
		assertFalse(shown(screen, R.id.rl_pay));
		assertFalse(shown(screen, R.id.rl_last_express));
	}

	@Test
	public void aShippedOrderShowsItsNewestTrackingStepAndLogisticsTheWholeTrack() throws Exception {
		login(1);
		OrderDetailActivity screen = detail("5004");
		// Tracking arrives in its own request, so the express row appears only after that answer.
		waitFor(() -> shown(screen, R.id.rl_last_express));
		assertEquals("【上海】快件已到达 黄浦南京东路营业点，派送员正在派送", text(screen, R.id.tv_express_info));
		assertEquals("快递单号：SF1234567890", text(screen, R.id.tv_express_no));
		screen.findViewById(R.id.rl_last_express).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("5004", next.getStringExtra("order_id"));
		// The logistics screen is built from the intent the tap started, which carries the order
		// id.
		LogisticsDetailActivity logistics = Robolectric.buildActivity(LogisticsDetailActivity.class, next).setup().visible().get();
		final ListView steps = (ListView) logistics.findViewById(R.id.logistics_list);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals(3, steps.getAdapter().getCount());
		assertFalse(shown(logistics, R.id.logistics_empty));

		final OrderDetailActivity untracked = detail("5007");
		// the tracking request shows a loading cover until its (empty) answer is in
		waitFor(() -> ((android.view.ViewGroup) untracked.findViewById(android.R.id.content)).getChildCount() == 1);
		assertFalse(shown(untracked, R.id.rl_last_express));
	}

	@Test
	public void anUnpaidOrderIsCancelledOnlyOnceConfirmed() throws Exception {
		login(1);
		OrderDetailActivity screen = detail("5001");
		assertEquals("取消订单", text(screen, R.id.tv_order_bottom_btn));
		assertTrue(shown(screen, R.id.rl_pay));
		screen.findViewById(R.id.tv_order_bottom_btn).performClick();
		assertTrue(screen.cancelDialog.isShowing());
		// Declining the dialog closes it and keeps the order and the screen as they were.
		screen.cancelDialog.getNoText().performClick();
		assertFalse(screen.cancelDialog.isShowing());
		assertFalse(screen.isFinishing());

		// Advances the main looper's clock by one second before the second tap.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		screen.findViewById(R.id.tv_order_bottom_btn).performClick();
		screen.cancelDialog.getYesText().performClick();
		waitFor(screen::isFinishing);
		// After confirming, the server stores the order with status 2 and the screen finishes.
		assertEquals(2, server.find("orders", "tid", "5001").getIntValue("orderStatus"));
	}

	@Test
	public void aCancelTheServerRefusesLeavesTheOrderOpen() throws Exception {
		login(1);
		OrderDetailActivity screen = detail("5002");
		// The order is marked status 3 on the server after the screen has loaded it as unpaid. The
		// server then refuses the cancel, and the screen stays open.
		server.find("orders", "tid", "5002").put("orderStatus", 3);
		screen.findViewById(R.id.tv_order_bottom_btn).performClick();
		screen.cancelDialog.getYesText().performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("只有待付款的订单可以取消", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void eachStatusOffersItsWayOnToPayRefundReturnOrTheRequest() throws Exception {
		login(1);
		OrderDetailActivity unpaid = detail("5001");
		unpaid.findViewById(R.id.tv_pay).performClick();
		Intent pay = shadowOf(unpaid).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("5001", ((OrderModel) pay.getSerializableExtra("model_order")).getTid());

		OrderDetailActivity paid = detail("5003");
		assertEquals("申请退款", text(paid, R.id.tv_order_bottom_btn));
		paid.findViewById(R.id.tv_order_bottom_btn).performClick();
		Intent refund = shadowOf(paid).getNextStartedActivity();
		assertEquals(RefundOrderApplyActivity.class.getName(), refund.getComponent().getClassName());
		// A paid order offers a refund with reason type "1" and hands the whole OrderModel on.
		assertEquals("1", refund.getStringExtra("ReasonType"));
		assertEquals("5003", ((OrderModel) refund.getSerializableExtra("OrderModel")).getTid());

		OrderDetailActivity shipped = detail("5004");
		assertEquals("申请退货", text(shipped, R.id.tv_order_bottom_btn));
		shipped.findViewById(R.id.tv_order_bottom_btn).performClick();
		assertEquals(SelectReturnGoodsActivity.class.getName(), shadowOf(shipped).getNextStartedActivity().getComponent().getClassName());

		// Orders already being refunded or returned hide the bottom button. Instead they show
		// their progress row, which opens the request by moneyId or goodsId.
		OrderDetailActivity refunding = detail("5011");
		assertFalse(shown(refunding, R.id.tv_order_bottom_btn));
		assertEquals("退款进度：退款申请中", text(refunding, R.id.tv_refund_progress));
		refunding.findViewById(R.id.ll_refund_progress).performClick();
		assertEquals("8001", shadowOf(refunding).getNextStartedActivity().getStringExtra("moneyId"));

		OrderDetailActivity returning = detail("5008");
		assertFalse(shown(returning, R.id.tv_order_bottom_btn));
		assertEquals("退货进度：商家已同意退货", text(returning, R.id.tv_return_progress));
		returning.findViewById(R.id.ll_return_progress).performClick();
		assertEquals("7002", shadowOf(returning).getNextStartedActivity().getStringExtra("goodsId"));

		assertFalse(shown(detail("5006"), R.id.tv_order_bottom_btn));
		// Marking order 5003 as an integral order hides its refund button, even though it stays
		// paid.
		server.find("orders", "tid", "5003").put("integralOrder", true);
		assertFalse(shown(detail("5003"), R.id.tv_order_bottom_btn));
	}

	@Test
	public void anOrderAskedForByIdIsFetchedAndAnUnknownOneIsSaidSo() throws Exception {
		login(1);
		Intent byId = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("orderId", "5004").putExtra("orderType", "1");
		final OrderDetailActivity screen = launch(byId);
		waitFor(() -> screen.order != null);
		assertEquals("订单状态：已发货", text(screen, R.id.tv_order_status));

		// An id the server does not know ends in the "order does not exist" toast.
		launch(byId.putExtra("orderId", "9999"));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
	}
}
