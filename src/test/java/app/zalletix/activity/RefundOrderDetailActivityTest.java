/*
 * Tests the refund detail screen opened from the refund tab of the returns and refunds list. A
 * helper switches to that tab, waits for its three rows, taps one, and builds the detail from the
 * Intent it starts. It returns once the refund account has loaded, and other tests reuse it and
 * the text reader. Cancelling goes through a confirm dialog, and the checks compare the screen,
 * the server's refund record and the list row.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RefundOrderDetailActivityTest extends ServerTest {

	/** A refund's detail as the refund list opens it (row 0 8001, 1 8002, 2 8003), once its account is in. */
	static RefundOrderDetailActivity detail(ReimbursedActivity list, int row) throws Exception {
		list.findViewById(R.id.tab_triggertext2).performClick();
		Intent intent = ReimbursedActivityTest.open(list, ReimbursedActivityTest.list(list, R.id.listview2, 3), row);
		final RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().visible().get();
		waitFor(() -> detail.refundAccount != null);
		return detail;
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a view by id inside the latest AlertDialog, which here is always its cancel or
	 * confirm text.
	 */
	private static void answer(int id) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(id).performClick();
	}

	@Test
	public void showsARefundAndCancelsItOnlyOnceConfirmedAndTheListFollows() throws Exception {
		login(1);
		ReimbursedActivity list = ReimbursedActivityTest.launch();
		final RefundOrderDetailActivity detail = detail(list, 0);
		assertEquals("退款申请中", text(detail, R.id.refund_detail_tv_status));
		assertEquals("退款金额：￥258.00", text(detail, R.id.refund_detail_layout_tv_refundmoney));
		assertEquals("退款原因：不想要了", text(detail, R.id.refund_detail_layout_tv_refundreason));
		assertEquals("退款至支付宝", text(detail, R.id.refund_detail_layout_tv_refundtype));

		detail.findViewById(R.id.layout_refund_detail_bottom_tv_cancel_refund_apply).performClick();
		// Cancel in the dialog leaves refundStatus at 0. A second try confirmed with the confirm
		// text sets it to 2 and shows the closed state with its reason.
		answer(R.id.dialog_layout_tv_cancel);
		assertEquals(0, server.find("refunds", "moneyId", "8001").getIntValue("refundStatus"));
		detail.findViewById(R.id.layout_refund_detail_bottom_tv_cancel_refund_apply).performClick();
		answer(R.id.dialog_layout_tv_confirm);
		waitFor(() -> "退款关闭".equals(text(detail, R.id.refund_detail_tv_status)));
		assertEquals("取消原因：买家取消了退款申请", text(detail, R.id.refund_detail_tv_hint));
		assertEquals(2, server.find("refunds", "moneyId", "8001").getIntValue("refundStatus"));
		// The list screen is still alive, so its refund tab's first row is waited on until it
		// shows the closed status.
		final ListView refunds = ReimbursedActivityTest.list(list, R.id.listview2, 3);
		waitFor(() -> "退款关闭".equals(((TextView) refunds.getAdapter().getView(refunds.getHeaderViewsCount(), null, refunds)
				.findViewById(R.id.refund_order_status)).getText().toString()));
	}

	@Test
	public void aRefundAlreadyPaidShowsWhereTheMoneyWentAndIsNotCancelled() throws Exception {
		login(1);
		RefundOrderDetailActivity detail = detail(ReimbursedActivityTest.launch(), 1);
		// Refund 8002 has status 1, and its hint shows the amount already returned. A confirmed
		// cancel is refused with a toast, and the status stays 1.
		assertEquals("金额￥69.00已退还至您的退款账户。", text(detail, R.id.refund_detail_tv_hint));
		detail.findViewById(R.id.layout_refund_detail_bottom_tv_cancel_refund_apply).performClick();
		answer(R.id.dialog_layout_tv_confirm);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有可以取消的退款申请", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.find("refunds", "moneyId", "8002").getIntValue("refundStatus"));
		assertTrue(detail.findViewById(R.id.refund_detail_tv_hint).isShown());
		detail.findViewById(R.id.head_lefttv_detail).performClick();
		detail.findViewById(R.id.head_lefttv_detail).performClick();
		assertTrue(detail.isFinishing());
	}
}
