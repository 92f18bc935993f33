/*
 * Tests editing the account a refund is paid to, reached three ways: from a refund request's
 * detail, from a return's detail, and as the customer's own account with no extras. Each step
 * clicks an entry, takes the intent Robolectric captured and builds the next screen from it. The
 * test then submits and checks both the server's stored account and the screen that reloads.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyRefundTypeActivityTest extends ServerTest {

	/** The account screen as a request's detail opens it from its refund-account entry. */
	static RefundTypeActivity refundType(Activity detail, int entry) {
		// entry is the view id to click on the detail. The started intent is built into the
		// account screen with visible() so its views can be clicked.
		detail.findViewById(entry).performClick();
		return Robolectric.buildActivity(RefundTypeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
	}

	private static ModifyRefundTypeActivity editor(RefundTypeActivity type) {
		type.findViewById(R.id.actionbar_rightb_detail).performClick();
		return Robolectric.buildActivity(ModifyRefundTypeActivity.class, shadowOf(type).getNextStartedActivity()).setup().visible().get();
	}

	private static void fill(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aRefundsAccountIsChangedWithItsFieldsCheckedAndItsAccountScreenReloads() throws Exception {
		login(1);
		// Reuses other tests' helpers: it launches the refund list, opens the detail at position
		// 2, then opens the account screen from its refund-type entry.
		final RefundTypeActivity type = refundType(RefundOrderDetailActivityTest.detail(ReimbursedActivityTest.launch(), 2),
				R.id.refund_detail_layout_tv_refundtype);
		assertEquals("退款至银行卡", RefundOrderDetailActivityTest.text(type, R.id.layout_refund_detail_bottom_tv_pay_type));
		assertEquals("银行卡卡号：6222020000000002", RefundOrderDetailActivityTest.text(type, R.id.layout_refund_detail_bottom_tv_credit_cardvaluet));
		ModifyRefundTypeActivity editor = editor(type);
		assertEquals("工商银行", RefundOrderDetailActivityTest.text(editor, R.id.refund_bank_name));

		// Switching to the alipay form with only the account filled fails validation on the
		// missing name, before any request is sent.
		editor.findViewById(R.id.refund_account_alipay).performClick();
		fill(editor, R.id.refund_alipay_account, "zhangming@example.com");
		editor.findViewById(R.id.bt_submit_refund_type).performClick();
		assertEquals("请填写支付宝账户姓名", ShadowToast.getTextOfLatestToast());
		fill(editor, R.id.refund_alipay_name, "张明");
		editor.findViewById(R.id.bt_submit_refund_type).performClick();
		// The button is disabled while the request is pending, so the same change cannot be sent
		// twice.
		assertFalse(editor.submitButton.isEnabled());
		waitFor(editor::isFinishing);
		JSONObject account = server.find("refunds", "moneyId", "8003").getJSONObject("account");
		// accountType 0 is what the server stores for the alipay form.
		assertEquals(0, account.getIntValue("accountType"));
		assertEquals("zhangming@example.com", account.getString("alipayAccount"));
		// The account screen that opened the editor reloads and shows the new payment type.
		waitFor(() -> "退款至支付宝".equals(RefundOrderDetailActivityTest.text(type, R.id.layout_refund_detail_bottom_tv_pay_type)));
	}

	@Test
	public void aReturnsAccountAndTheCustomersOwnAreChangedToo() throws Exception {
		login(1);
		ReimbursedGoodsDetailsActivity detail = ModifyExpressInfoActivityTest.returnDetail("7002");
		// The modify entry is clicked only once the detail's refundAccount has loaded.
		waitFor(() -> detail.refundAccount != null);
		ModifyRefundTypeActivity editor = editor(refundType(detail, R.id.modify_refund_button));
		editor.findViewById(R.id.refund_account_bank).performClick();
		fill(editor, R.id.refund_bank_name, "招商银行");
		fill(editor, R.id.refund_bank_card, "6225880000000001");
		fill(editor, R.id.refund_bank_holder, "张明");
		editor.findViewById(R.id.bt_submit_refund_type).performClick();
		waitFor(editor::isFinishing);
		assertEquals("招商银行", server.find("returnGoods", "goodsId", "7002").getJSONObject("account").getString("bankName"));

		// Built without an intent, the editor works on the customer's own account. It opens
		// prefilled with the stored alipay account, and saves into "refundAccounts" rather than
		// into a return.
		final ModifyRefundTypeActivity own = Robolectric.buildActivity(ModifyRefundTypeActivity.class).setup().visible().get();
		waitFor(() -> own.refundAccount != null);
		assertEquals("13800000001", RefundOrderDetailActivityTest.text(own, R.id.refund_alipay_account));
		fill(own, R.id.refund_alipay_account, "13900000000");
		own.findViewById(R.id.bt_submit_refund_type).performClick();
		waitFor(own::isFinishing);
		assertEquals("13900000000", server.find("refundAccounts", "customerId", 1).getString("alipayAccount"));
	}
}
