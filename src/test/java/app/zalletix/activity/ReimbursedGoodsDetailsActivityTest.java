/*
 * Tests the return detail screen for return 7001, opened from the first row of the returns tab.
 * Before opening, the server record gets one picture URL, so the picture grid has one entry. The
 * test checks the shown status, amount, reason, remark, goods and order number, then cancels
 * through the screen's dialog. No leaves returnGoodsStatus at 0; Yes sets it to 3, hides the
 * bottom actions, and the list row follows.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReimbursedGoodsDetailsActivityTest extends ServerTest {

	private static String text(ReimbursedGoodsDetailsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAReturnAndCancelsItOnlyOnceConfirmed() throws Exception {
		login(1);
		// The picture is set on the server's record before the screen requests it.
		server.find("returnGoods", "goodsId", "7001").put("picInfoList", new String[] {server.getFileUrl("default.png")});
		ReimbursedActivity list = ReimbursedActivityTest.launch();
		final ReimbursedGoodsDetailsActivity screen = Robolectric.buildActivity(ReimbursedGoodsDetailsActivity.class,
				ReimbursedActivityTest.open(list, ReimbursedActivityTest.list(list, R.id.listview, 4), 0)).setup().visible().get();
		// A non-empty status text is the sign that the detail has loaded.
		waitFor(() -> text(screen, R.id.refund_status_text).length() > 0);
		assertEquals("退货申请中", text(screen, R.id.refund_status_text));
		assertEquals("退款金额：￥329.00", text(screen, R.id.refund_money_text));
		assertEquals("退货原因：七天无理由退货", text(screen, R.id.refund_account_text));
		assertEquals("备        注：颜色不喜欢", text(screen, R.id.refund_remark_text));
		assertEquals(1, ((GridView) screen.findViewById(R.id.pic_list_grid)).getAdapter().getCount());
		// The goods list is counted only after the order section is expanded.
		screen.findViewById(R.id.expand_order).performClick();
		assertEquals(1, ((ListView) screen.findViewById(R.id.goods_list)).getAdapter().getCount());
		assertEquals("订单编号：202611010007", text(screen, R.id.tv_order_num));
		assertTrue(screen.findViewById(R.id.re_evidence_apply_bottom_view).isShown());

		screen.findViewById(R.id.refund_cancel_button).performClick();
		screen.cancelDialog.getNoText().performClick();
		assertEquals(0, server.find("returnGoods", "goodsId", "7001").getIntValue("returnGoodsStatus"));
		screen.findViewById(R.id.refund_cancel_button).performClick();
		screen.cancelDialog.getYesText().performClick();
		waitFor(() -> "退货关闭".equals(text(screen, R.id.refund_status_text)));
		assertEquals("取消原因：买家取消了退货申请", text(screen, R.id.refund_status_discribution));
		assertFalse(screen.findViewById(R.id.re_evidence_apply_bottom_view).isShown());
		assertEquals(3, server.find("returnGoods", "goodsId", "7001").getIntValue("returnGoodsStatus"));
		// The list screen is reused, and its first row is waited on until it shows the closed
		// status.
		final ListView returns = ReimbursedActivityTest.list(list, R.id.listview, 4);
		waitFor(() -> "退货关闭".equals(((TextView) returns.getAdapter().getView(returns.getHeaderViewsCount(), null, returns)
				.findViewById(R.id.refund_order_status)).getText().toString()));
	}
}
