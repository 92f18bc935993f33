/*
 * Checks the refund account screen opened from the detail of pending refund 8001. It shows the
 * amount, the payout type and the account. For this refund, neither the header's right button nor
 * the card field is shown.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RefundTypeActivityTest extends ServerTest {

	@Test
	public void showsTheRequestsAccountAndOffersAChangeOnlyWhileItIsAllowed() throws Exception {
		login(1);
		RefundTypeActivity pending = ModifyRefundTypeActivityTest.refundType(
				RefundOrderDetailActivityTest.detail(ReimbursedActivityTest.launch(), 0), R.id.refund_detail_layout_tv_refundtype);
		assertEquals("￥258.00", RefundOrderDetailActivityTest.text(pending, R.id.layout_refund_detail_bottom_tv_moneyvaluet));
		assertEquals("退款至支付宝", RefundOrderDetailActivityTest.text(pending, R.id.layout_refund_detail_bottom_tv_pay_type));
		assertEquals("支付宝账号：13800000001", RefundOrderDetailActivityTest.text(pending, R.id.layout_refund_detail_bottom_tv_accountvalue));
		assertFalse(pending.findViewById(R.id.actionbar_rightb_detail).isShown());
		assertFalse(pending.findViewById(R.id.layout_refund_detail_bottom_tv_credit_cardvaluet).isShown());
	}
}
