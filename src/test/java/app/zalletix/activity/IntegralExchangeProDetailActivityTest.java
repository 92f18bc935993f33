/*
 * Checks the exchange item detail screen, opened either from a row of the points list or with an
 * item read from the server's seed data. Coupon items are exchanged through a confirm dialog that
 * then shows the result and updates the remaining count. Goods picked up in store go through a
 * redeem dialog and a SKU dialog to the shop's redeem confirmation web page. Too few points show
 * the server's reason and leave the balance unchanged.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.IntegralExchangeModel;
import com.android.laidianyi.model.RequestParamsModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntegralExchangeProDetailActivityTest extends ServerTest {

	private IntegralExchangeProDetailActivity open(Intent intent) throws Exception {
		IntegralExchangeProDetailActivity detail =
				Robolectric.buildActivity(IntegralExchangeProDetailActivity.class, intent).setup().get();
		// couponDetail is set once the detail arrives from the server, so waiting on it makes the
		// screen ready to check.
		waitFor(() -> detail.couponDetail != null);
		return detail;
	}

	/** The detail of an item on offer, handed over as the points list does. */
	private IntegralExchangeProDetailActivity open(String recordId) throws Exception {
		// Converts the seed item to the same model the list passes under integralExchange.
		IntegralExchangeModel item = JSON.toJavaObject(server.find("exchangeItems", "recordId", recordId), IntegralExchangeModel.class);
		return open(new Intent().putExtra("integralExchange", item));
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the view tree depth first and clicks every TextView whose text matches, not only the
	 * first, so a text shown twice is clicked twice.
	 */
	private static void clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			clickText(((ViewGroup) view).getChildAt(i), text);
		}
	}

	@Test
	public void aRowOfThePointsListOpensItsDetailWhichShowsTheCouponAndExchangesIt() throws Exception {
		login(1);
		IntegralExchangeActivity list = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
		waitFor(() -> list.getItemCount() == 6);
		ListView rows = IntegralExchangeActivityTest.listView(list);
		// Positions count header views, so adding getHeaderViewsCount selects the item at index 2.
		rows.performItemClick(null, rows.getHeaderViewsCount() + 2, 0);
		IntegralExchangeProDetailActivity detail = open(shadowOf(list).getNextStartedActivity());

		assertEquals("纯棉圆领T恤", text(detail, R.id.product_name));
		assertEquals("300积分", text(detail, R.id.points));
		assertEquals("剩余：5", text(detail, R.id.surplus));
		assertEquals("南京东路店 等2家门店", text(detail, R.id.store_name));
		assertEquals("凭券到门店领取，有效期30天", text(detail, R.id.remark_text));

		detail.findViewById(R.id.exchange_button).performClick();
		detail.dialog.findViewById(R.id.btn_confirm).performClick();
		// After confirming, the dialog stays open and shows the info layout with the result.
		waitFor(() -> detail.dialog.isShowing() && detail.dialogInfoLayout.getVisibility() == View.VISIBLE);
		assertEquals(4, server.find("exchangeItems", "recordId", "303").getIntValue("surplusNum"));
		// 300 points taken from 500 leaves 200, and stock 5 drops to 4.
		assertEquals(200, server.find("customers", "customerId", 1).getIntValue("availablePoint"));
		detail.dialog.findViewById(R.id.btn_exchange_ok).performClick();
		// Closing the result dialog refreshes the remaining count on the screen.
		assertEquals("剩余：4", text(detail, R.id.surplus));
	}

	@Test
	public void goodsPickedUpInTheStoreAreConfirmedWithTheirSkuOnTheShopsPage() throws Exception {
		login(1);
		IntegralExchangeProDetailActivity detail = open("305");
		detail.findViewById(R.id.exchange_button).performClick();
		assertTrue(detail.redeemDialog.isShowing());
		detail.redeemDialog.findViewById(R.id.dialog_base_confirm_btn).performClick();
		assertTrue(detail.skuDialog.isShowing());
		// Two options of the SKU dialog are chosen by their text before confirming.
		clickText(detail.skuDialog.getWindow().getDecorView(), "白色");
		clickText(detail.skuDialog.getWindow().getDecorView(), "标准");
		detail.skuDialog.findViewById(R.id.sku_confirm).performClick();

		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals("app.zalletix.activity.U1CityWebViewActivity", page.getComponent().getClassName());
		// The loaded path carries the coupon id and the chosen sku id.
		assertEquals("/pay/redeemConfirm?couponId=5305&skuId=200301",
				((RequestParamsModel) page.getSerializableExtra("catalog")).getLoadUrl());
		U1CityWebViewActivity web = Robolectric.buildActivity(U1CityWebViewActivity.class, page).setup().get();
		// The web screen adds version=new to the url it actually loads.
		assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.content_web_view)).getLastLoadedUrl()
				.contains("/pay/redeemConfirm?couponId=5305&skuId=200301&version=new"));
	}

	@Test
	public void tooFewPointsAreRefusedWithTheServersReason() throws Exception {
		login(2); // 80 points
		IntegralExchangeProDetailActivity detail = open("301");
		detail.findViewById(R.id.exchange_button).performClick();
		detail.dialog.findViewById(R.id.btn_confirm).performClick();
		// The refusal appears in the coupons layout of the same dialog, with the server's message
		// as its text.
		waitFor(() -> detail.dialog.isShowing() && detail.dialogCouponsLayout.getVisibility() == View.VISIBLE);
		assertEquals("积分不足：需要100积分，可用80积分", detail.dialogTipText.getText().toString());
		// Customer 2's balance is unchanged by the refusal.
		assertEquals(80, server.find("customers", "customerId", 2).getIntValue("availablePoint"));
	}
}
