/*
 * Tests the refund and return request form, reached from three places. It is opened from the order
 * detail through the return goods picker, from the order detail straight for a refund, and from a
 * pending return's detail for a change. Each test taps through the opener and builds the form from
 * the opener's next started Intent. It then fills the form, submits, and confirms the success
 * dialog. Finally it checks the record the server stored in returnGoods or refunds, and the
 * opener's updated text. Helpers from ModifyExpressInfoActivityTest pick list choices and find
 * views by their text.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RefundOrderApplyActivityTest extends ServerTest {

	/** The request form as its opener starts it, once the reasons and the account are in. */
	private static RefundOrderApplyActivity form(Activity opener) throws Exception {
		final RefundOrderApplyActivity form = Robolectric.buildActivity(RefundOrderApplyActivity.class,
				shadowOf(opener).getNextStartedActivity()).setup().visible().get();
		waitFor(() -> !form.reasonList.isEmpty() && text(form, R.id.refund_alipay_account).length() > 0);
		return form;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void submit(RefundOrderApplyActivity form) {
		// Runs one second of main-looper time before the tap, so work posted with a delay by
		// earlier steps has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		form.findViewById(R.id.refund_apply_form_submit).performClick();
	}

	/** Confirms the success dialog once the server has answered. */
	private static void confirmSuccess(String message) throws Exception {
		// Waits until the latest dialog is showing and holds the given message, then clicks its
		// confirm text.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ModifyExpressInfoActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
		ModifyExpressInfoActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
	}

	/**
	 * Looks up by tid, the order number that both returnGoods and refunds records carry.
	 */
	private JSONObject request(String collection, String tid) {
		return server.find(collection, "tid", tid);
	}

	@Test
	public void aReturnIsRecordedWithItsGoodsReasonRemarkPictureAndAccountAndTheOrderShowsIt() throws Exception {
		login(1);
		final OrderDetailActivity order = OrderDetailActivityTest.detail("5004");
		order.findViewById(R.id.tv_order_bottom_btn).performClick();
		SelectReturnGoodsActivity goods = Robolectric.buildActivity(SelectReturnGoodsActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().visible().get();
		// Checks the second goods row, and the expected amount below covers only the checked
		// goods.
		SelectReturnGoodsActivityTest.row(goods, 1).findViewById(R.id.return_goods_check).performClick();
		goods.findViewById(R.id.btnSubmitReturned).performClick();
		RefundOrderApplyActivity form = form(goods);
		assertEquals("预计退款金额：￥138.00", text(form, R.id.refund_apply_expected));

		form.findViewById(R.id.refund_apply_reason_layout).performClick();
		// choose(1) picks the second reason, which the server stores as the backReason asserted
		// below.
		ModifyExpressInfoActivityTest.choose(1);
		((EditText) form.findViewById(R.id.refund_apply_remark)).setText("有点大");
		GridView pictures = (GridView) form.findViewById(R.id.refund_apply_mood_picture_grid);
		// Clicking position 0 of the picture grid opens the source dialog, and its camera choice
		// starts an activity. That activity's result carries a 40 by 40 bitmap under "data", after
		// which the grid counts 2.
		pictures.getAdapter().getView(0, null, pictures).performClick();
		ModifyExpressInfoActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		assertEquals(2, pictures.getAdapter().getCount());

		submit(form);
		confirmSuccess("申请提交成功，商家会尽快为您处理，请耐心等待~");
		JSONObject request = server.find("returnGoods", "tid", "5004");
		assertEquals("尺码不合适", request.getString("backReason"));
		assertEquals("有点大", request.getString("backRemark"));
		assertEquals("138.00", request.getString("backMoney"));
		assertEquals(2, request.getJSONArray("items").getJSONObject(0).getIntValue("returnNum"));
		String picture = request.getJSONArray("picInfoList").getString(0);
		// The picture is uploaded on submit. Exactly one image is stored, and the request's URL is
		// the API base, with /api/ turned into /images/, plus the image's key.
		assertEquals(1, server.data.getJSONObject("images").size());
		assertEquals(server.getBaseUrl().replace("/api/", "/images/") + server.data.getJSONObject("images").keySet().iterator().next(), picture);
		assertEquals("13800000001", request.getJSONObject("account").getString("alipayAccount"));
		// The confirm finishes both the form and the goods picker, while the order detail updates
		// its return progress.
		waitFor(form::isFinishing);
		waitFor(goods::isFinishing);
		waitFor(() -> "退货进度：退货申请中".equals(text(order, R.id.tv_return_progress)));
	}

	@Test
	public void aRefundNeedsAReasonAndACompleteAccountAndTheOrderFollowsIt() throws Exception {
		login(1);
		final OrderDetailActivity order = OrderDetailActivityTest.detail("5003");
		order.findViewById(R.id.tv_order_bottom_btn).performClick();
		RefundOrderApplyActivity form = form(order);
		// With no reason chosen, the form stops the submit itself with a toast.
		submit(form);
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.refund_apply_reason_layout).performClick();
		ModifyExpressInfoActivityTest.choose(0);
		// Choosing the bank account makes the card number required. With only the bank name filled
		// in, nothing reaches the server, as the null refunds record shows.
		form.findViewById(R.id.refund_account_bank).performClick();
		((EditText) form.findViewById(R.id.refund_bank_name)).setText("招商银行");
		submit(form);
		assertEquals("请填写银行卡卡号", ShadowToast.getTextOfLatestToast());
		assertNull(request("refunds", "5003"));

		((EditText) form.findViewById(R.id.refund_bank_card)).setText("6225880000000009");
		((EditText) form.findViewById(R.id.refund_bank_holder)).setText("张明");
		submit(form);
		confirmSuccess("申请提交成功，商家会尽快为您处理，请耐心等待~");
		assertEquals("不想要了", request("refunds", "5003").getString("refundReason"));
		assertEquals("438.00", request("refunds", "5003").getString("refundMoney"));
		// The bank choice is stored as accountType 1, and the refund amount covers the whole order
		// 5003.
		assertEquals(1, request("refunds", "5003").getJSONObject("account").getIntValue("accountType"));
		waitFor(() -> "退款进度：退款申请中".equals(text(order, R.id.tv_refund_progress)));
	}

	@Test
	public void aPendingReturnIsChangedButNotOnceTheBusinessHasTakenItUp() throws Exception {
		login(1);
		// Return 7001 belongs to order 5007, so its record is looked up below by that tid. The
		// form opens with the stored reason filled in.
		final ReimbursedGoodsDetailsActivity detail = ModifyExpressInfoActivityTest.returnDetail("7001");
		detail.findViewById(R.id.evidence_refund_button).performClick();
		RefundOrderApplyActivity form = form(detail);
		assertEquals("七天无理由退货", text(form, R.id.refund_apply_reason_text));
		form.findViewById(R.id.refund_apply_reason_layout).performClick();
		ModifyExpressInfoActivityTest.choose(0);
		((EditText) form.findViewById(R.id.refund_apply_remark)).setText("面料起球");

		// With returnGoodsStatus 1 on the server, the change is refused and the stored reason
		// stays as it was.
		request("returnGoods", "5007").put("returnGoodsStatus", 1);
		submit(form);
		waitFor(() -> "申请已在处理中，不能修改".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("七天无理由退货", request("returnGoods", "5007").getString("backReason"));

		// Back at status 0, the same form submits successfully. The new remark is stored, and the
		// detail screen refreshes to the new reason.
		request("returnGoods", "5007").put("returnGoodsStatus", 0);
		submit(form);
		confirmSuccess("修改成功");
		assertEquals("面料起球", request("returnGoods", "5007").getString("backRemark"));
		waitFor(() -> "退货原因：商品质量问题".equals(text(detail, R.id.refund_account_text)));
	}
}
